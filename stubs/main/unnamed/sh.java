package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * kotlinx's CancellableContinuationImpl under a short name, with short member names:
 * u = initCancellability, w = invokeOnCancellation, t = getResult.
 */
public final class sh extends CancellableContinuationImpl<Object> {
    public sh(int resumeMode, Continuation<Object> delegate) {
        super(delegate, resumeMode);
    }

    public void u() {
        initCancellability();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void w(Function1 handler) {
        invokeOnCancellation((Function1<? super Throwable, Unit>) handler);
    }

    public Object t() {
        return getResult();
    }
}
