/*
 * Coroutine continuation whose invokeSuspend stores the resumed result, sets the sign bit of label
 * and re-enters Effects.runSuspended with itself. configCache and handle are its other fields.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class StepContinuation extends ContinuationBase {
    public CachedConfig configCache;
    public StepHandle handle;
    public int label;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return Effects.runSuspended(null, null, this);
    }

    public StepContinuation(Continuation completion) {
        super(completion);
    }
}
