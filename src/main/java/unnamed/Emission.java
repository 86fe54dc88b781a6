/*
 * Forwards every value of a flow to a collector, for state machines that pass their own
 * continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/** kotlinx's FlowCollector.emitAll with an explicit continuation. */
public final class Emission {
    private Emission() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object emitAll(FlowCollector collector, Flow flow, Continuation continuation) {
        // Returns COROUTINE_SUSPENDED while collection waits, so the caller must save its state
        // and return the same marker.
        return FlowKt.emitAll(collector, flow, continuation);
    }
}
