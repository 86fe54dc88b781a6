package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** The stdlib's intercepted() (a ContinuationBase2 frame dispatches itself, so it stays as it is). */
public final class ContinuationSupport {
    private ContinuationSupport() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Continuation intercepted(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
