/*
 * Holds the arguments of one icon call and, when invoked with a composer, calls
 * IconComposables.render again with those same arguments and the recomputed changed flags, then
 * returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconRestart implements Function2<Object, Object, Object> {
    public final IconSource source;
    public final String contentDescription;
    public final Modifier modifier;
    public final long tint;
    public final int changed;

    public IconRestart(IconSource source, String contentDescription, Modifier modifier, long tint, int changed) {
        this.source = source;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
        this.tint = tint;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 1 is always set on the stored changed flags before forwarding. The second argument
        // is read but ignored.
        int flags = NodeOps.updateChangedFlags(this.changed | 1);
        // The stored source, description, modifier and tint are passed unchanged, so each
        // invocation renders the icon exactly as the first call did.
        IconComposables.render(this.source, this.contentDescription, this.modifier, this.tint, composer, flags);
        return Unit.INSTANCE;
    }
}
