package unnamed;

/**
 * Resumes the waiting continuation with the final state of the job once it completes.
 */
public final class CompletionResumer extends ResumableContinuation2 {

    public final ContinuationCallback continuation;

    public CompletionResumer(ContinuationCallback continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean isCancelable() {
        return false;
    }

    @Override
    public final void onCancelled(Throwable cause) {
        // A job that failed resumes the continuation with a failure carrying its cause. Any other
        // final state goes through onSurfaceColorAlias6 as the result.
        Object state = getJob().getState();
        if (state instanceof CompletedExceptionally) {
            continuation.resumeWith(PointerMath.failure(((CompletedExceptionally) state).cause));
        } else {
            continuation.resumeWith(ComposeUtils.onSurfaceColorAlias6(state));
        }
    }
}
