package unnamed;

import kotlin.Unit;

public final class DispatchFunction implements BinaryFunction {
    public final byte mode;
    public final Modifier modifier;
    public final ComposableFn content;
    public final int changed;

    public DispatchFunction(Modifier modifier, ComposableFn content, int changed, byte mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
    }

    @Override // unnamed.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        final Composer composer = (Composer) obj;
        switch (this.mode) {
            case 0:
                ((Integer) obj2).intValue();
                ContentHosts.host(this.modifier, this.content, composer, NodeOps.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                ((Integer) obj2).intValue();
                ContentHosts.frame(this.modifier, this.content, composer, NodeOps.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                ((Integer) obj2).intValue();
                ContentPanels.panel(this.modifier, this.content, composer, NodeOps.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                LayerHosts.hostInLayer(this.modifier, this.content, composer, NodeOps.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
