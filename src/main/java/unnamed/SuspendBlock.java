package unnamed;

import kotlin.coroutines.Continuation;

/** ContinuationBase (the stdlib's SuspendLambda) whose pair is named copyWith/step. */
public abstract class SuspendBlock extends ContinuationBase {
    public SuspendBlock(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return copyWith(completion, value);
    }

    public Continuation copyWith(Continuation completion, Object value) {
        return super.create(completion, value);
    }

    @Override
    public Object invokeSuspend(Object result) {
        return step(result);
    }

    public abstract Object step(Object result);
}
