package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function4;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/** kotlinx combine of two flows, collected, as GameTaskCoroutine case 25 calls it (continuation first). */
public final class FlowCombine {
    private FlowCombine() {
    }

    /** Runs step on the latest values of both flows after each change and collects what it emits. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object combine(Continuation continuation, FlowCollector collector, CombineStep step, Flow[] flows) {
        Function4 transform = (Function4<Object, Object, Object, Object, Object>) (out, first, second, cont) ->
                step.invoke(out, new Object[]{first, second}, cont);
        Flow combined = FlowKt.combineTransform(flows[0], flows[1], transform);
        return combined.collect(collector, continuation);
    }
}
