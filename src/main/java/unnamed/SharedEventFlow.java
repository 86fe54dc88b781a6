package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/** kotlinx's SharedFlow.collect with an explicit continuation (a shared flow never completes). */
public final class SharedEventFlow {
    private SharedEventFlow() {
    }

    // The continuation is typed Object: Kotlin would take a Java method ending in a Continuation
    // for a suspend function and refuse the explicit continuation.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object collectAll(Object flow, Object collector, Object continuation) {
        return ((Flow) flow).collect((FlowCollector) collector, (Continuation) continuation);
    }
}
