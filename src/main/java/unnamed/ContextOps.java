package unnamed;

import kotlin.coroutines.CoroutineContext;

/** The stdlib's CoroutineContext.plus. */
public final class ContextOps {
    private ContextOps() {
    }

    public static CoroutineContext combine(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }
}
