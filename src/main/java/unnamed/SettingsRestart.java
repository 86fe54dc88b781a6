/*
 * Re-runs the settings screen with the same model, callbacks and modifier when recomposition
 * invokes this block. invoke passes on the composer it receives and the stored changed flags with
 * bit 0 set through NodeOps.updateChangedFlags, ignores its second argument and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Restart lambda of ComposeUtils.settingsScreen (kind 6). */
public final class SettingsRestart implements Function2<Object, Object, Object> {
    public final SettingsModel model;
    public final Function0 onBack;
    public final Function0 onDiagnostics;
    public final Modifier modifier;
    /**
     * Flags captured when the screen first ran; each restart reuses them rather than taking new
     * ones.
     */
    public final int changed;

    public SettingsRestart(SettingsModel model, Function0 onBack, Function0 onDiagnostics, Modifier modifier, int changed,
            byte kind) {
        this.model = model;
        this.onBack = onBack;
        this.onDiagnostics = onDiagnostics;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        ComposeUtils.settingsScreen(model, onBack, onDiagnostics, modifier, (Composer) composer,
                NodeOps.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
