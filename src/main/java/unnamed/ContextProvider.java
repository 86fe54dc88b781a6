package unnamed;

import kotlin.coroutines.CoroutineContext;

/** The coroutine context a repository's work runs in: its dispatcher (SettingsControllerCoroutine mode 0). */
public final class ContextProvider {
    private ContextProvider() {
    }

    public static CoroutineContext contextFor(CoroutineContext dispatcher) {
        return dispatcher;
    }
}
