package unnamed;

import kotlin.jvm.functions.Function0;

/** Stand-in for ObserverModifierNodeKt.observeReads. */
public final class Observation {
    private Observation() {
    }

    /**
     * Runs the block. The stand-in has no snapshot observer, so the node is not called back when
     * what the block read changes.
     */
    public static void observeReads(Object node, Function0 block) {
        block.invoke();
    }
}
