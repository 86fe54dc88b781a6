package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * The app's copy of kotlinx's Android pre-handler (AndroidExceptionPreHandler) implements
 * this: CoroutineExceptionHandler.handleException under the name it was given.
 */
public interface UncaughtHandler {
    void handlePreHandler(CoroutineContext context, Throwable exception) throws Exception;
}
