package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Static helpers: the coroutine context sum and Compose helpers. */
public final class CoroutineSupport {
    private CoroutineSupport() {
    }

    /** The context a + b. */
    public static CoroutineContext contextWith(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }

    /** The legacy text field's endInputSession. */
    public static void dispose(LegacyTextFieldState state) {
        state.sessionOpen = false;
    }
}
