package unnamed;

import kotlin.Unit;

public final class DispatchFunction implements BinaryFunction {
    public final byte mode;
    public final UiModifier scope;
    public final ComposableBlock handler;
    public final int $changed;

    public DispatchFunction(UiModifier scope, ComposableBlock handler, int changed, byte mode) {
        this.mode = mode;
        this.scope = scope;
        this.handler = handler;
        this.$changed = changed;
    }

    @Override // unnamed.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        final ComposerRef composer = (ComposerRef) obj;
        switch (this.mode) {
            case 0:
            {
                ((Integer) obj2).intValue();
                UiModifier modifier = this.scope;
                ComposableBlock block = this.handler;
                int changed = this.$changed;
                ContentHosts.host(modifier, block, composer, ChangedFlags.update(changed | 1));
                return Unit.INSTANCE;
            }
            case 1:
                ((Integer) obj2).intValue();
                UiModifier modifier2 = this.scope;
                ComposableBlock block2 = this.handler;
                int changed2 = this.$changed;
                ContentHosts.frame(modifier2, block2, composer, ChangedFlags.update(changed2 | 1));
                return Unit.INSTANCE;
            case 2:
                ((Integer) obj2).intValue();
                UiModifier modifier3 = this.scope;
                ComposableBlock block3 = this.handler;
                int changed3 = this.$changed;
                ContentPanels.panel(modifier3, block3, composer, ChangedFlags.update(changed3 | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                UiModifier modifier4 = this.scope;
                ComposableBlock block4 = this.handler;
                int changed4 = this.$changed;
                LayerHosts.hostInLayer(modifier4, block4, composer, ChangedFlags.update(changed4 | 1));
                return Unit.INSTANCE;
        }
    }
}
