package unnamed;

/** Stand-in for DrawModifierNodeKt.invalidateDraw (same as FlowUtils.invalidateDraw). */
public final class NodeInvalidation {
    private NodeInvalidation() {
    }

    public static void invalidateDraw(Object node) {
        FlowUtils.invalidateDraw(node);
    }
}
