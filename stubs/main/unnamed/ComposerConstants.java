// Stand-in for the Compose runtime's Composer.Empty as ComposeUtils names it.
package unnamed;

public final class ComposerConstants {
    public static final TaggedSingleton EMPTY = SlotMarkers.EMPTY;

    private ComposerConstants() {
    }
}
