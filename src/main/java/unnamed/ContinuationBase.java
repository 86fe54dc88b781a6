package unnamed;

import kotlin.coroutines.Continuation;

/**
 * The stdlib's SuspendLambda (internal in kotlin-stdlib): the one base of the hand-written suspend
 * lambdas. A subclass overrides create(completion, value), which makes a fresh copy for one run,
 * and invokeSuspend, the step; its invoke (Function1/Function2 of the lambda's interface) does
 * create(completion, value).invokeSuspend(Unit), which is how kotlinx's launch, withContext and
 * coroutineScope start it. The completion comes first in create, as its callers pass it (the
 * stdlib's order is the reverse). The one-argument constructor is the ContinuationImpl role of the
 * Java files and RestrictedSuspendBody.
 */
public abstract class ContinuationBase extends ContinuationImpl {
    public ContinuationBase(int arity, Continuation completion) {
        super(completion);
    }

    public ContinuationBase(Continuation completion) {
        this(2, completion);
    }

    public Continuation create(Continuation completion, Object value) {
        throw new UnsupportedOperationException("create(completion, value) has not been overridden");
    }
}
