package unnamed;

import kotlin.jvm.functions.Function0;

/** Stand-in for ObserverModifierNodeKt.observeReads (same as Effects.observeReads). */
public final class Observation {
    private Observation() {
    }

    public static void observeReads(Object node, Function0 block) {
        Effects.observeReads(node, block);
    }
}
