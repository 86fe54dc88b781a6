package unnamed;

/**
 * Stand-in for Compose ui's DelegatableNode helpers (requireLayoutNode, requireCoordinator) and
 * coerceIn. A node that was never attached by a host gets a detached layout node and coordinator
 * of its own, so its density, direction and size read the defaults.
 */
public class NodeSupport {
    public static LayoutNode requireLayoutNode(ModifierNode node) {
        LayoutNode layoutNode = node.layoutNode;
        if (layoutNode == null) {
            layoutNode = new LayoutNode();
            node.layoutNode = layoutNode;
        }
        return layoutNode;
    }

    /** kind is the node kind of the wanted coordinator (4 = draw); every node has one here. */
    public static NodeCoordinator requireCoordinator(ModifierNode node, int kind) {
        NodeCoordinator coordinator = node.coordinator;
        if (coordinator == null) {
            coordinator = new NodeCoordinator();
            node.coordinator = coordinator;
        }
        return coordinator;
    }

    public static int coerceIn(int value, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : Math.min(value, max);
    }
}
