package unnamed;

import kotlin.Unit;

public final class IconRecomposer implements BinaryFunction {
    public final IconSource source;
    public final String label;
    public final UiModifier modifier;
    public final long color;
    public final int changed;

    public IconRecomposer(IconSource source, String label, UiModifier modifier, long color, int changed) {
        this.source = source;
        this.label = label;
        this.modifier = modifier;
        this.color = color;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerHandle composer = (ComposerHandle) obj;
        ((Integer) obj2).intValue();
        // Bit 1 is always set on the stored changed flags before forwarding. The second argument
        // is read but ignored.
        int flags = NodeOps.updateChangedFlags(this.changed | 1);
        IconSource iconSource = this.source;
        long tint = this.color;
        IconComposables.render(iconSource, this.label, this.modifier, tint, composer, flags);
        return Unit.INSTANCE;
    }
}
