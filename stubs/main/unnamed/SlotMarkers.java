// Stand-in for the Compose runtime's Composer.Empty (one marker under two holder names, see ComposerConstants).
package unnamed;

public final class SlotMarkers {
    public static final EmptyMarker EMPTY = new EmptyMarker();

    private SlotMarkers() {
    }
}
