package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupportKt;

/**
 * Resumes the waiting continuation with the final state of the job once it completes.
 */
public final class ResumeAwaitOnCompletion extends JobNode {

    public final Continuation continuation;

    public ResumeAwaitOnCompletion(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean isCancelable() {
        return false;
    }

    @Override
    public final void onCancelled(Throwable cause) {
        // A job that failed resumes the continuation with a failure carrying its cause. Any other
        // final state is unboxed (unboxState) and is the result.
        Object state = getJob().getState();
        if (state instanceof CompletedExceptionally) {
            continuation.resumeWith(ResultKt.createFailure(((CompletedExceptionally) state).cause));
        } else {
            continuation.resumeWith(JobSupportKt.unboxState(state));
        }
    }
}
