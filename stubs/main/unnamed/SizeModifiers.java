// Stand-in for Compose foundation's fillMaxWidth() / fillMaxSize() elements.
package unnamed;

public final class SizeModifiers {
    public static final FillElement FILL_WIDTH = new FillElement(true, false);
    public static final Modifier FILL_SIZE = new FillElement(true, true);

    private SizeModifiers() {
    }
}
