package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

/** Holder with a short name: E is kotlinx's withContext (continuation last), as LongSetUpdater calls it. */
public final class si0 {
    private si0() {
    }

    @SuppressWarnings("rawtypes")
    public static Object E(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }
}
