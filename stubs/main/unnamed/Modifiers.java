// Stand-in for Compose foundation's modifier factories, for screens written against the stand-in:
// Modifiers.padding(m, 8f), Modifiers.size(m, 48f, 48f), …
package unnamed;

public final class Modifiers {
    private Modifiers() {
    }

    public static Modifier padding(Modifier modifier, float all) {
        return Widgets.orEmpty(modifier).then(new PaddingElement(all, all, all, all));
    }

    public static Modifier padding(Modifier modifier, float start, float top, float end, float bottom) {
        return Widgets.orEmpty(modifier).then(new PaddingElement(start, top, end, bottom));
    }

    public static Modifier size(Modifier modifier, float width, float height) {
        return Widgets.orEmpty(modifier).then(new SizeElement(width, height));
    }

    /**
     * Takes no fraction, so it matches only Compose's fillMaxSize with its default fraction of 1.
     */
    public static Modifier fillMaxSize(Modifier modifier) {
        return Widgets.orEmpty(modifier).then(SizeModifiers.FILL_SIZE);
    }

    public static Modifier border(Modifier modifier, float width, long color) {
        return Widgets.orEmpty(modifier).then(new BorderModifier(width, color));
    }
}
