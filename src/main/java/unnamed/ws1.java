package unnamed;

import kotlin.coroutines.Continuation;

/** ContinuationBase (the stdlib's SuspendLambda) under a short name: q = create, s = invokeSuspend. */
public abstract class ws1 extends ContinuationBase {
    public ws1(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return q(completion, value);
    }

    public Continuation q(Continuation completion, Object value) {
        return super.create(completion, value);
    }

    @Override
    public Object invokeSuspend(Object result) {
        return s(result);
    }

    public abstract Object s(Object result);
}
