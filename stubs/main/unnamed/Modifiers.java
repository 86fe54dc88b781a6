// Stand-in for Compose foundation's modifier factories, for screens written against the stand-in:
// Modifiers.padding(m, 8f), Modifiers.size(m, 48f, 48f), Modifiers.clickable(m, onClick), …
package unnamed;

import kotlin.jvm.functions.Function0;

public final class Modifiers {
    private Modifiers() {
    }

    public static UiModifier padding(UiModifier modifier, float all) {
        return Widgets.orEmpty(modifier).then(new PaddingModifier(all, all, all, all));
    }

    public static UiModifier padding(UiModifier modifier, float start, float top, float end, float bottom) {
        return Widgets.orEmpty(modifier).then(new PaddingModifier(start, top, end, bottom));
    }

    public static UiModifier size(UiModifier modifier, float width, float height) {
        return Widgets.orEmpty(modifier).then(new SizeModifier(width, height));
    }

    public static UiModifier width(UiModifier modifier, float width) {
        return Widgets.orEmpty(modifier).then(new SizeModifier(width, Float.NaN));
    }

    public static UiModifier height(UiModifier modifier, float height) {
        return Widgets.orEmpty(modifier).then(new SizeModifier(Float.NaN, height));
    }

    public static UiModifier fillMaxWidth(UiModifier modifier) {
        return Widgets.orEmpty(modifier).then(SizeModifiers.FILL_WIDTH);
    }

    public static UiModifier fillMaxSize(UiModifier modifier) {
        return Widgets.orEmpty(modifier).then(SizeModifiers.FILL_SIZE);
    }

    public static UiModifier weight(UiModifier modifier, float weight) {
        return Widgets.orEmpty(modifier).then(new WeightModifier(weight, true));
    }

    public static UiModifier clickable(UiModifier modifier, Function0<?> onClick) {
        return Widgets.orEmpty(modifier).then(new ClickModifier(true, onClick));
    }

    public static UiModifier background(UiModifier modifier, long color) {
        return Widgets.orEmpty(modifier).then(new BackgroundModifier(color));
    }

    public static UiModifier border(UiModifier modifier, float width, long color) {
        return Widgets.orEmpty(modifier).then(new BorderModifier(width, color));
    }
}
