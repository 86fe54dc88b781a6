// Stand-in for the State that the Compose runtime's StateFlow.collectAsState gives: it reads the flow's
// current value, and the host that read it recomposes when the flow emits.
package unnamed;

import kotlinx.coroutines.flow.StateFlow;

public final class FlowState implements State {
    public final StateFlow<?> flow;

    public FlowState(StateFlow<?> flow) {
        this.flow = flow;
    }

    @Override
    public Object getValue() {
        ComposeHostView.recordFlowRead(flow, null);
        return flow.getValue();
    }
}
