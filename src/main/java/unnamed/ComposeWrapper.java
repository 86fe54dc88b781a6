package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeWrapper implements ComposableFactory {
    public final String label;
    public final boolean isEnabled;
    public final boolean isChecked;
    public final Shape shape;
    public final ColorScheme colors;
    public final Function2 content;
    public final StateKey stateKey;
    public final ScopeRef scope;

    public ComposeWrapper(String label, boolean isEnabled, boolean isChecked, Shape shape, ColorScheme colors, Function2 content, StateKey stateKey, ScopeRef scope) {
        this.label = label;
        this.isEnabled = isEnabled;
        this.isChecked = isChecked;
        this.shape = shape;
        this.colors = colors;
        this.content = content;
        this.stateKey = stateKey;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Function2 function2 = (Function2) obj;
        UiComposer composer = (UiComposer) obj2;
        int num = ((Number) obj3).intValue();
        // When bits 1 and 2 (mask 6) are both clear, the change state of function2 is filled in: 4
        // if changed, 2 if not.
        if ((num & 6) == 0) {
            num |= composer.changed(function2) ? 4 : 2;
        }
        // Body may be skipped only when bits 0x13 equal exactly 18, that is, bits 1 and 4 set and
        // bit 0 clear.
        if (composer.shouldRun(num & 1, (num & 0x13) != 18)) {
            // (num << 3) & 112 moves bits 1 to 3 up to bits 4 to 6 for the callee.
            ComposerHelper.shared.decorate(label, function2, isEnabled, isChecked, shape, colors, content, stateKey, null, ComposableLambdas.rememberLambda(-656940872, new ComposeWrapperSlot(isEnabled, colors, stateKey, scope), composer), composer, (num << 3) & 112);
        } else {
            composer.skipRemaining();
        }
        return Unit.INSTANCE;
    }
}
