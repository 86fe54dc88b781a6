package unnamed;

public final class PostExitCheck extends ArityLambda implements BinaryFunction {
    public final TransitionHost owner;

    public PostExitCheck(TransitionHost owner) {
        super(2);
        this.owner = owner;
    }

    @Override // unnamed.BinaryFunction
    public final Object invoke(Object initial, Object target) {
        EnterExitState from = (EnterExitState) initial;
        EnterExitState to = (EnterExitState) target;
        EnterExitState postExit = EnterExitState.PostExit;
        return from == postExit && to == postExit && !this.owner.transition.running;
    }
}
