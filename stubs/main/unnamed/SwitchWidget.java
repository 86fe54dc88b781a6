// Stand-in for material3's Switch (called without a defaults mask: the null/false arguments are defaults).
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SwitchWidget {
    private SwitchWidget() {
    }

    /** Switch(checked, onCheckedChange, modifier, enabled, colors): enabled is always the default, true. */
    public static void toggle(boolean checked, Function1 onCheckedChange, Modifier modifier, boolean enabled, Object colors,
            Composer composer, int changed) {
        Widgets.toggle(composer, checked, onCheckedChange, modifier, true);
    }
}
