package unnamed;

import kotlin.coroutines.Continuation;

/** The owner of the suspend member resume(a, b) whose frame is ResumableContinuation. */
public interface ResumeWorker {
    Object resume(Object first, Object second, Continuation continuation);
}
