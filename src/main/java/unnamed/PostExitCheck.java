package unnamed;

public final class PostExitCheck extends ArityLambda implements BinaryFunction {
    public final TransitionHost owner;

    public PostExitCheck(TransitionHost owner) {
        super(2);
        this.owner = owner;
    }

    @Override // unnamed.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        EnterExitState from = (EnterExitState) obj;
        EnterExitState to = (EnterExitState) obj2;
        EnterExitState postExit = EnterExitState.PostExit;
        return from == postExit && to == postExit && !this.owner.transition.running;
    }
}
