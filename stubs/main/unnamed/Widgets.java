// Stand-in for Compose foundation and material3 widgets in the plain stand-in renderer: each call emits
// a plain Android view at the composer's cursor (reused by position on later passes): Text -> TextView,
// Button and clickable rows -> a clickable container whose texts are clickable, Switch/Checkbox ->
// Switch/CheckBox, text fields -> EditText, Column/Row -> LinearLayout, Box ->
// FrameLayout, surface -> a plain container, dialogs -> a container in the host's
// dialog layer, Canvas -> a View whose onDraw hands an android.graphics.Canvas to the draw scope.
// Content values are composable lambdas: (composer, changed) or (scope, composer, changed).
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class Widgets {
    private Widgets() {
    }

    static ColorScheme palette(Composer c) {
        return (ColorScheme) c.consume(ColorSchemeKt.LocalColorScheme);
    }

    static Modifier orEmpty(Modifier modifier) {
        return modifier == null ? Modifier.Companion : modifier;
    }

    // ---- text ----

    /** Text: style may be null (body style); color 0 or 16 takes the style's or the content colour. */
    public static void text(Composer c, String text, Modifier modifier, long color, TextStyle style) {
        TextView view = c.emitView(TextView.class, TextView::new);
        c.resetView(view);
        view.setText(text);
        TextStyle resolved = style != null ? style : ((Typography) c.consume(TypographyKt.LocalTypography)).bodyStyle;
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, resolved.fontSize > 0f ? resolved.fontSize : 14f);
        view.setTypeface(null, resolved.bold ? Typeface.BOLD : Typeface.NORMAL);
        long shown = Color.isSpecified(color) ? color
                : Color.isSpecified(resolved.color) ? resolved.color
                : c.contentColor != 0L ? c.contentColor : palette(c).onSurfaceColor;
        view.setTextColor(Color.toArgb(shown));
        c.applyModifier(view, orEmpty(modifier));
        inheritClick(c, view);
    }

    public static void text(Composer c, String text) {
        text(c, text, null, 0L, null);
    }

    /** A text inside a button's content carries the button's click, so the text itself can be tapped. */
    private static void inheritClick(Composer c, View view) {
        Function0<?> click = c.contentClick;
        if (click != null) {
            view.setClickable(true);
            view.setEnabled(c.contentEnabled);
            view.setOnClickListener(v -> click.invoke());
        }
    }

    // ---- containers ----

    private static LinearLayout linear(Composer c, Modifier modifier, RowColumnMeasurePolicy policy) {
        LinearLayout layout = c.emitView(LinearLayout.class, LinearLayout::new);
        c.resetView(layout);
        policy.applyTo(layout);
        c.applyModifier(layout, orEmpty(modifier));
        return layout;
    }

    private static void fill(Composer c, ViewGroup group, Object content, Object scope) {
        c.openContainer(group);
        ComposableLambda.callScoped(content, scope, c, 0);
        c.closeContainer();
    }

    /** Column: children top to bottom, spacingDp apart. */
    public static void column(Composer c, Modifier modifier, float spacingDp, Object content) {
        fill(c, linear(c, modifier, new RowColumnMeasurePolicy(true, Gravity.START, spacingDp)), content, null);
    }

    public static void column(Composer c, Modifier modifier, Object content) {
        column(c, modifier, 0f, content);
    }

    /** Row: children side by side, vertically centred, spacingDp apart. */
    public static void row(Composer c, Modifier modifier, float spacingDp, Object content) {
        fill(c, linear(c, modifier, new RowColumnMeasurePolicy(false, Gravity.CENTER_VERTICAL, spacingDp)), content, null);
    }

    public static void row(Composer c, Modifier modifier, Object content) {
        row(c, modifier, 0f, content);
    }

    /** FlowRow: children side by side, wrapping onto new lines, spacingDp apart. */
    public static void flowRow(Composer c, Modifier modifier, float spacingDp, Object content) {
        FlowLayout layout = c.emitView(FlowLayout.class, FlowLayout::new);
        c.resetView(layout);
        layout.spacing = c.px(spacingDp);
        c.applyModifier(layout, orEmpty(modifier));
        fill(c, layout, content, null);
    }

    /** Box: children stacked over each other. */
    public static void box(Composer c, Modifier modifier, Object content) {
        FrameLayout frame = c.emitView(FrameLayout.class, FrameLayout::new);
        c.resetView(frame);
        c.applyModifier(frame, orEmpty(modifier));
        fill(c, frame, content, null);
    }

    /** HorizontalDivider: a line across the parent. */
    public static void divider(Composer c, Modifier modifier, float thicknessDp, long color) {
        View view = c.emitView(View.class, View::new);
        c.resetView(view);
        view.setBackgroundColor(Color.toArgb(Color.isSpecified(color) ? color : palette(c).surfaceVariantColor));
        c.applyModifier(view, orEmpty(modifier));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = Math.max(1, c.px(thicknessDp > 0f ? thicknessDp : 1f));
    }

    /** Card / Surface: a rounded container in containerColor whose texts default to contentColor. */
    public static void surface(Composer c, Modifier modifier, long containerColor, long contentColor, float paddingDp,
            Object content) {
        LinearLayout layout = linear(c, null, new RowColumnMeasurePolicy(true, Gravity.START, 0f));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(c.px(12f));
        background.setColor(Color.toArgb(Color.isSpecified(containerColor) ? containerColor : palette(c).surfaceColor));
        layout.setBackground(background);
        int pad = c.px(paddingDp);
        layout.setPadding(pad, pad, pad, pad);
        c.applyModifier(layout, orEmpty(modifier));
        long outer = c.contentColor;
        c.contentColor = Color.isSpecified(contentColor) ? contentColor : palette(c).onSurfaceColor;
        try {
            fill(c, layout, content, null);
        } finally {
            c.contentColor = outer;
        }
    }

    // ---- controls ----

    /** Button: a clickable container; texts in its content are clickable with the same action. */
    public static void button(Composer c, Function0<?> onClick, Modifier modifier, boolean enabled, boolean filled,
            Object content) {
        LinearLayout layout = linear(c, null, new RowColumnMeasurePolicy(false, Gravity.CENTER, 8f));
        ColorScheme palette = palette(c);
        if (filled) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(c.px(20f));
            background.setColor(enabled ? Color.toArgb(palette.primaryColor) : 0xFFDDDDDD);
            layout.setBackground(background);
            layout.setPadding(c.px(20f), c.px(8f), c.px(20f), c.px(8f));
        } else {
            layout.setPadding(c.px(8f), c.px(8f), c.px(8f), c.px(8f));
        }
        layout.setMinimumHeight(c.px(40f));
        layout.setClickable(true);
        layout.setEnabled(enabled);
        layout.setOnClickListener(v -> onClick.invoke());
        c.applyModifier(layout, orEmpty(modifier));
        Function0<?> outerClick = c.contentClick;
        boolean outerEnabled = c.contentEnabled;
        long outerColor = c.contentColor;
        c.contentClick = onClick;
        c.contentEnabled = enabled;
        c.contentColor = filled ? (enabled ? palette.onPrimaryColor : Color.fromArgb(0xFF777777)) : palette.primaryColor;
        try {
            fill(c, layout, content, null);
        } finally {
            c.contentClick = outerClick;
            c.contentEnabled = outerEnabled;
            c.contentColor = outerColor;
        }
    }

    public static void button(Composer c, Function0<?> onClick, String label) {
        button(c, onClick, null, true, true, (kotlin.jvm.functions.Function2<Object, Object, Object>) (composer, changed) -> {
            text((Composer) composer, label);
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Icon: a TextView showing the icon (drawn) and, if given, its description as a word. */
    public static void icon(Composer c, Object icon, String description, Modifier modifier, long tint) {
        TextView view = c.emitView(IconView.class, IconView::new);
        c.resetView(view);
        view.setText(description == null ? "" : description);
        long color = Color.isSpecified(tint) ? tint : c.contentColor != 0L ? c.contentColor : palette(c).onSurfaceColor;
        view.setTextColor(Color.toArgb(color));
        view.setGravity(Gravity.CENTER_VERTICAL);
        int size = c.px(24f);
        if (icon instanceof ImageVector) {
            view.setCompoundDrawablesRelative(((ImageVector) icon).toDrawable(size, Color.toArgb(color)), null, null, null);
        } else {
            view.setCompoundDrawablesRelative(null, null, null, null);
        }
        c.applyModifier(view, orEmpty(modifier));
        inheritClick(c, view);
    }

    /** The TextView class that shows icons (kept apart from texts so that views are reused per kind). */
    public static final class IconView extends TextView {
        public IconView(android.content.Context context) {
            super(context);
        }
    }

    /** Switch: shows checked; a click hands the new value to onCheckedChange and shows checked until recomposed. */
    public static void toggle(Composer c, boolean checked, Function1<Object, ?> onCheckedChange, Modifier modifier,
            boolean enabled) {
        compound(c, c.emitView(Switch.class, Switch::new), checked, onCheckedChange, modifier, enabled, null);
    }

    public static void checkbox(Composer c, boolean checked, Function1<Object, ?> onCheckedChange, Modifier modifier,
            boolean enabled, String label) {
        compound(c, c.emitView(CheckBox.class, CheckBox::new), checked, onCheckedChange, modifier, enabled, label);
    }

    private static void compound(Composer c, CompoundButton button, boolean checked, Function1<Object, ?> onCheckedChange,
            Modifier modifier, boolean enabled, String label) {
        c.resetView(button);
        button.setOnCheckedChangeListener(null);
        button.setChecked(checked);
        button.setText(label == null ? "" : label);
        button.setEnabled(enabled && onCheckedChange != null);
        // resetView made it unclickable; a switch or checkbox is tapped on itself.
        button.setClickable(true);
        c.applyModifier(button, orEmpty(modifier));
        if (onCheckedChange != null) {
            button.setOnCheckedChangeListener((view, value) -> {
                onCheckedChange.invoke(value);
                view.setOnCheckedChangeListener(null);
                view.setChecked(checked);
                c.host.scheduleCompose();
            });
        }
    }

    /** Text field: shows value; each edit hands the new text to onValueChange. label is the hint. */
    public static void textField(Composer c, String value, Function1<Object, ?> onValueChange, Modifier modifier,
            boolean enabled, String label, boolean singleLine) {
        EditText field = c.emitView(EditText.class, EditText::new);
        c.resetView(field);
        Watcher watcher = (Watcher) field.getTag();
        if (watcher == null) {
            watcher = new Watcher();
            field.setTag(watcher);
            field.addTextChangedListener(watcher);
        }
        watcher.onChange = onValueChange;
        watcher.updating = true;
        field.setHint(label);
        field.setEnabled(enabled);
        field.setSingleLine(singleLine);
        if (singleLine) {
            field.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        String shown = value == null ? "" : value;
        if (!shown.contentEquals(field.getText())) {
            field.setText(shown);
            field.setSelection(shown.length());
        }
        watcher.updating = false;
        c.applyModifier(field, orEmpty(modifier));
    }

    static final class Watcher implements TextWatcher {
        Function1<Object, ?> onChange;
        boolean updating;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!updating && onChange != null) {
                onChange.invoke(s.toString());
            }
        }
    }

    /** Canvas: onDraw gets a DrawScope over the view's android.graphics.Canvas; without a height it is square. */
    public static void canvas(Composer c, Modifier modifier, Function1<? super DrawScope, ?> onDraw) {
        CanvasView view = c.emitView(CanvasView.class, CanvasView::new);
        c.resetView(view);
        c.applyModifier(view, orEmpty(modifier));
        view.onDraw = onDraw;
        view.invalidate();
    }

    /** Taps on the canvas, in pixels from its top left. */
    public static void canvas(Composer c, Modifier modifier, Function1<? super DrawScope, ?> onDraw,
            kotlin.jvm.functions.Function2<? super Float, ? super Float, ?> onTap) {
        canvas(c, modifier, onDraw);
        CanvasView view = (CanvasView) lastEmitted(c);
        view.onTap = onTap;
        view.setClickable(onTap != null);
    }

    private static View lastEmitted(Composer c) {
        return c.lastView;
    }

    /** AlertDialog: title, text and the buttons, in the host's dialog layer while composed; back dismisses it. */
    public static void dialog(Composer c, Function0<?> onDismiss, Object title, Object text, Object confirmButton,
            Object dismissButton) {
        if (onDismiss != null) {
            backHandler(c, true, onDismiss);
        }
        c.openDialogLayer();
        LinearLayout layout = linear(c, SizeModifiers.FILL_WIDTH, new RowColumnMeasurePolicy(true, Gravity.START, 12f));
        c.openContainer(layout);
        ComposableLambda.call(title, c, 0);
        ComposableLambda.call(text, c, 0);
        LinearLayout buttons = linear(c, SizeModifiers.FILL_WIDTH, new RowColumnMeasurePolicy(false, Gravity.END, 8f));
        c.openContainer(buttons);
        ComposableLambda.call(dismissButton, c, 0);
        ComposableLambda.call(confirmButton, c, 0);
        c.closeContainer();
        c.closeContainer();
        c.closeDialogLayer();
    }

    /** The text that a composable content (such as a label) shows, composed off screen; null when it shows none. */
    public static String textOf(Composer c, Object content) {
        if (content == null) {
            return null;
        }
        LinearLayout scratch = new LinearLayout(c.context);
        c.openContainer(scratch);
        ComposableLambda.call(content, c, 0);
        c.closeContainer();
        StringBuilder text = new StringBuilder();
        collectText(scratch, text);
        return text.length() == 0 ? null : text.toString();
    }

    private static void collectText(View view, StringBuilder out) {
        if (view instanceof TextView) {
            if (out.length() > 0 && ((TextView) view).length() > 0) {
                out.append(' ');
            }
            out.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    // ---- state ----

    /** A group keyed by key around content: wrap content that is shown only sometimes, or per item, so
     * that the remembered values of what follows keep their places. */
    public static void group(Composer c, Object key, Object content) {
        c.startMovableGroup(-2, key);
        ComposableLambda.call(content, c, 0);
        c.endMovableGroup();
    }

    /** BackHandler(enabled, onBack): while composed and enabled, the activity's back press calls onBack (the
     * innermost one composed last wins). */
    public static void backHandler(Composer c, boolean enabled, Function0<?> onBack) {
        if (enabled) {
            c.host.composingBackAction = onBack;
        }
    }

    /** LaunchedEffect(key) for a plain block: runs block on the main looper after the pass in which key
     * is first composed here or changes. */
    public static void effect(Composer c, Object key, Function0<?> block) {
        Object previous = c.rememberedValue();
        if (previous == Composer.EMPTY || !Intrinsics.areEqual(previous, key)) {
            c.updateRememberedValue(key);
            c.host.post(block::invoke);
        }
    }

    /** remember { mutableStateOf(initial) } at this position. */
    public static MutableState rememberState(Composer c, Object initial) {
        return (MutableState) c.remember(() -> SnapshotStateKt.mutableStateOf(initial));
    }
}
