package unnamed;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

/** Compose's collectAsState: the state of a flow. */
public final class FlowStates {
    private FlowStates() {
    }

    /** StateFlow.collectAsState(): the flow's current value; the host recomposes when the flow emits. */
    public static State collectAsState(StateFlow<?> flow, Composer composer) {
        return new FlowState(flow);
    }

    /** Flow.collectAsState(initial): initial until the flow emits, then its latest value (remembered here). */
    public static State collectAsState(Flow<?> flow, Object initial, Composer composer) {
        Object remembered = composer.rememberedValue();
        Object[] holder;
        if (remembered == Composer.EMPTY || ((Object[]) remembered)[0] != flow) {
            holder = new Object[] {flow, SnapshotStateKt.mutableStateOf(initial)};
            composer.updateRememberedValue(holder);
        } else {
            holder = (Object[]) remembered;
        }
        MutableState state = (MutableState) holder[1];
        ComposeHostView.recordFlowRead(flow, state);
        return state;
    }
}
