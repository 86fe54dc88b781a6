/*
 * Calls one ComposeUtils section chosen by kind with the composer and the stored changed flags,
 * after setting their low bit. It carries no other arguments, ignores its second parameter and
 * returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambdas in one class of the settings sections that take only the changed flags: kind 17
 * aboutSection, 18 batteryOptimizationCard, 19 donationsSection, 20 languageSelector.
 */
public final class IntRestart implements Function2<Object, Object, Object> {
    public final int changed;
    public final byte kind;

    public IntRestart(int changed, byte kind) {
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        int flags = NodeOps.updateChangedFlags(changed | 1);
        Composer c = (Composer) composer;
        switch (kind) {
            case 17:
                ComposeUtils.aboutSection(flags, c);
                break;
            case 18:
                ComposeUtils.batteryOptimizationCard(flags, c);
                break;
            case 19:
                ComposeUtils.donationsSection(flags, c);
                break;
            // Any kind other than 17, 18 or 19 lands here, so kind 20 and any other value render
            // languageSelector.
            default:
                ComposeUtils.languageSelector(flags, c);
                break;
        }
        return Unit.INSTANCE;
    }
}
