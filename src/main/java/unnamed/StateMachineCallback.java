/*
 * Continuation that, on resumption, stores the result, sets the top bit of labelBits and hands
 * itself back to owner.process.
 */
package unnamed;

public final class StateMachineCallback extends ContinuationImpl {
    public final StateCallback owner;
    public JobRef cache;
    public int labelBits;
    public Object result;

    public StateMachineCallback(StateCallback owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.process(this);
    }
}
