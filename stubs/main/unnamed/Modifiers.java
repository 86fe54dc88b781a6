// Stand-in for Compose foundation's modifier factories, for screens written against the stand-in:
// Modifiers.padding(m, 8f), Modifiers.size(m, 48f, 48f), …
package unnamed;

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

    public static UiModifier fillMaxSize(UiModifier modifier) {
        return Widgets.orEmpty(modifier).then(SizeModifiers.FILL_SIZE);
    }

    public static UiModifier border(UiModifier modifier, float width, long color) {
        return Widgets.orEmpty(modifier).then(new BorderModifier(width, color));
    }
}
