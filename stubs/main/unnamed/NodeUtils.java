package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Compose ui statics kept in one holder: IntSize.toSize,
 * CompositionLocalConsumerModifierNode.currentValueOf, CompositionLocalProvider,
 * invalidateSemantics and TraversableNode.traverseAncestors.
 */
public final class NodeUtils {
    private NodeUtils() {
    }

    /** IntSize (ints, width high) to Size (float bits, width high). */
    public static long toSize(long intSize) {
        return Sizes.pack((float) (int) (intSize >> 32), (float) (int) intSize);
    }

    /** A node is not part of a composition here, so a local reads its default value. */
    public static Object currentValueOf(Object node, Object local) {
        return ((ProvidableCompositionLocal) local).defaultValue();
    }

    /** CompositionLocalProvider(values, content). */
    public static void provideLocals(ProvidedValue[] values, Object content, Composer composer, int changed) {
        composer.provide(values, content);
    }

    /** invalidateSemantics: the stand-in renderer keeps no semantics tree. */
    public static void invalidateSemantics(Object node) {
    }

    /**
     * Calls the block with each ancestor that has the same traverse key as the node, nearest first,
     * while the block returns true: the earlier nodes of its own chain, then the chains of the parent
     * layout nodes from their tails.
     */
    public static void traverseAncestors(Object node, Function1 block) {
        ModifierNode self = (ModifierNode) node;
        Object key = ((TraversableNode) node).getNodeName();
        ModifierNode current = self.node.parent;
        LayoutNode layout = self.layoutNode;
        while (true) {
            while (current != null) {
                if (current instanceof TraversableNode && key.equals(((TraversableNode) current).getNodeName())) {
                    if (!((Boolean) block.invoke(current))) {
                        return;
                    }
                }
                current = current.parent;
            }
            layout = layout == null ? null : layout.parent;
            if (layout == null) {
                return;
            }
            current = layout.nodes.tail;
        }
    }
}
