/*
 * Composable lambda that decorates an inner text field: it keeps the field's value, flags,
 * transformation, colors, label, interaction source and shape, and on each invoke passes them with
 * the inner field to ComposerHelper.shared.decorate. The shape reaches decorate only through the
 * remembered slot lambda. The caller's change mask is completed for innerTextField before the
 * run-or-skip decision.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeWrapper implements ComposableFactory {
    public final String value;
    public final boolean enabled;
    public final boolean singleLine;
    public final VisualTransformation visualTransformation;
    public final TextFieldColors colors;
    public final Function2 label;
    public final MutableInteractionSource interactionSource;
    public final Shape shape;

    public ComposeWrapper(String value, boolean enabled, boolean singleLine, VisualTransformation visualTransformation, TextFieldColors colors, Function2 label, MutableInteractionSource interactionSource, Shape shape) {
        this.value = value;
        this.enabled = enabled;
        this.singleLine = singleLine;
        this.visualTransformation = visualTransformation;
        this.colors = colors;
        this.label = label;
        this.interactionSource = interactionSource;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object innerTextFieldArg, Object composerArg, Object changedArg) {
        Function2 innerTextField = (Function2) innerTextFieldArg;
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // When bits 1 and 2 (mask 6) are both clear, the change state of innerTextField is filled
        // in: 4 if changed, 2 if not.
        if ((changed & 6) == 0) {
            changed |= composer.changed(innerTextField) ? 4 : 2;
        }
        // (changed & 0x13) != 18 is false only when bits 1 and 4 are set and bit 0 is clear;
        // changed 18 gives false, while 2 or 19 give true.
        if (composer.shouldRun(changed & 1, (changed & 0x13) != 18)) {
            // (changed << 3) & 112 moves bits 1 to 3 up to bits 4 to 6 for the callee.
            ComposerHelper.shared.decorate(value, innerTextField, enabled, singleLine, visualTransformation, colors, label, interactionSource, null, ComposableLambdas.rememberLambda(-656940872, new ComposeWrapperSlot(enabled, colors, interactionSource, shape), composer), composer, (changed << 3) & 112);
        } else {
            // On this path decorate is not called.
            composer.skipRemaining();
        }
        return Unit.INSTANCE;
    }
}
