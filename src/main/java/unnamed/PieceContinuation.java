/*
 * Suspension state for PieceOperations.run, holding owner, scope, the resumed input and a label.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class PieceContinuation extends ContinuationImpl {

    public DatabaseScope owner;
    public ScopeHandle scope;
    public Object input;
    public int label;

    public PieceContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // Sets label's top bit before re-entering run with this continuation.
        label |= Integer.MIN_VALUE;
        return PieceOperations.run(null, 0L, this);
    }
}
