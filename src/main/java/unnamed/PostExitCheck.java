/*
 * Two-argument predicate on enter/exit states. It returns true only when both the initial and
 * target states are PostExit and the owner's transition is not running.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PostExitCheck extends Lambda<Object> implements Function2<Object, Object, Object> {
    public final TransitionHost owner;

    public PostExitCheck(TransitionHost owner) {
        super(2);
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object initial, Object target) {
        EnterExitState from = (EnterExitState) initial;
        EnterExitState to = (EnterExitState) target;
        EnterExitState postExit = EnterExitState.PostExit;
        return from == postExit && to == postExit && !this.owner.transition.running;
    }
}
