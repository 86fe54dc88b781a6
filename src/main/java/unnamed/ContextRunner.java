package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

/** kotlinx's withContext with an explicit continuation. */
public final class ContextRunner {
    private ContextRunner() {
    }

    @SuppressWarnings("rawtypes")
    public static Object runWithin(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }
}
