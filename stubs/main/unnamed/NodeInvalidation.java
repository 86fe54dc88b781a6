package unnamed;

/** Stand-in for DrawModifierNodeKt.invalidateDraw. */
public final class NodeInvalidation {
    private NodeInvalidation() {
    }

    /**
     * The stand-in renderer's views redraw themselves when the composition rebuilds them; a node
     * that is not attached has nothing to redraw.
     */
    public static void invalidateDraw(Object node) {
    }
}
