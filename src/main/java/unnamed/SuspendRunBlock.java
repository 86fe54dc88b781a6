package unnamed;

import kotlin.coroutines.Continuation;

/**
 * ContinuationBase (the stdlib's SuspendLambda) whose step is named run (ChessSuspendTask). Kept
 * apart from SuspendBlock: a member run(Object) there would capture the stdlib's run { } blocks
 * of its subclasses.
 */
public abstract class SuspendRunBlock extends ContinuationBase {
    public SuspendRunBlock(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        return run(result);
    }

    public abstract Object run(Object result);
}
