/*
 * Continuation frame for ResumeWorker.resume: on resumption it stores the incoming result, sets
 * the top bit of label, and calls resume again with itself and null for the other arguments.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Continuación para resumir trabajo suspendido.
 */
public final class ResumableContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ResumeWorker owner;

    public ResumableContinuation(ResumeWorker owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and keeps the lower bits, so the step
        // number stored in label survives.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(null, null, this);
    }
}
