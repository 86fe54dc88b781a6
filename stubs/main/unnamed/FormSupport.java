// Stand-in for Compose ui's materializeModifier and material3's OutlinedTextField.
package unnamed;

import android.widget.LinearLayout;

import kotlin.jvm.functions.Function1;

public final class FormSupport {
    private FormSupport() {
    }

    /** materializeModifier: the stand-in's modifiers need no composed form. */
    public static Modifier materialize(Composer composer, Modifier modifier) {
        return modifier;
    }

    /**
     * OutlinedTextField(value, onValueChange, modifier, enabled, textStyle, label, placeholder, leadingIcon,
     * trailingIcon, singleLine, maxLines, minLines, interactionSource, colors): defaults bit 3 marks enabled
     * (then true) as not given; the label's text is the field's hint.
     */
    public static void outlinedTextField(String value, Function1 onValueChange, Modifier modifier, boolean enabled,
            Object textStyle, ComposableLambda label, Object placeholder, Object leadingIcon, Object trailingIcon,
            boolean singleLine, int maxLines, int minLines, Object interactionSource, Object colors, Composer composer,
            int changed, int defaults) {
        Widgets.textField(composer, value, onValueChange, (defaults & 4) != 0 ? null : modifier,
                (defaults & 8) != 0 || enabled, Widgets.textOf(composer, label), (defaults & 0x20000) == 0 && singleLine);
    }
}
