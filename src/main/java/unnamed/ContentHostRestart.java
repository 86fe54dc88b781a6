/*
 * Restarts one of four composables with the same modifier, content and change flags when
 * recomposition asks for it. The mode picks which one: 0 runs the host, 1 the frame, 2 the panel,
 * and any other value the host in a layer.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentHostRestart implements Function2<Object, Object, Object> {
    public final byte mode;
    public final Modifier modifier;
    public final ComposableFn content;
    public final int changed;

    public ContentHostRestart(Modifier modifier, ComposableFn content, int changed, byte mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument is unboxed as an Integer but otherwise unused. Each branch passes
        // the flags saved at construction instead.
        final Composer composer = (Composer) composerArg;
        switch (this.mode) {
            case 0:
                ((Integer) changedArg).intValue();
                // Bit 0 is ORed into the saved flags before they go through updateChangedFlags.
                // The same step is repeated in every branch.
                ContentHosts.host(this.modifier, this.content, composer, NodeOps.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                ((Integer) changedArg).intValue();
                ContentHosts.frame(this.modifier, this.content, composer, NodeOps.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                ((Integer) changedArg).intValue();
                ContentPanels.panel(this.modifier, this.content, composer, NodeOps.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Modes above 2, and negative ones, all land here.
            default:
                ((Integer) changedArg).intValue();
                LayerHosts.hostInLayer(this.modifier, this.content, composer, NodeOps.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
