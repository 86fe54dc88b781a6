package unnamed;

import kotlin.coroutines.Continuation;

/**
 * The owner of the suspend member resume(a, b) whose frame is ResumableContinuation (the first
 * commit names it SyncWorker, which the Kotlin files use for CoroutineScope; split).
 */
public interface ResumeWorker {
    Object resume(Object first, Object second, Continuation continuation);
}
