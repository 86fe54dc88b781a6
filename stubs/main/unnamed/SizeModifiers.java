// Stand-in for Compose foundation's fillMaxWidth() / fillMaxSize() elements.
package unnamed;

public final class SizeModifiers {
    public static final FillModifier FILL_WIDTH = new FillModifier(true, false);
    public static final Modifier FILL_SIZE = new FillModifier(true, true);

    private SizeModifiers() {
    }
}
