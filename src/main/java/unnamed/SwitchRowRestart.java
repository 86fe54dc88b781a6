/*
 * Holds switchRow's label, checked flag, callback and changed flags; each invoke reruns
 * ComposeUtils.switchRow with them on the given composer, after setting bit 0 of the flags and
 * passing them through NodeOps.updateChangedFlags.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Restart lambda of ComposeUtils.switchRow. */
public final class SwitchRowRestart implements Function2<Object, Object, Object> {
    public final String label;
    public final boolean checked;
    public final Function1 onCheckedChange;
    public final int changed;

    public SwitchRowRestart(String label, boolean checked, Function1 onCheckedChange, int changed) {
        this.label = label;
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        // The second argument is ignored; only the composer is used.
        ComposeUtils.switchRow(label, checked, onCheckedChange, (Composer) composer, NodeOps.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
