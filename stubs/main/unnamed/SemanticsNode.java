// Stand-in for Compose ui's SemanticsNode: its configuration (merged and unmerged alike), children and bounds in the root.
// The stand-in renderer builds no semantics tree, so a node is made by whoever has one.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SemanticsNode {
    private final SemanticsConfiguration config;
    private final List<SemanticsNode> children;
    private final Rect boundsInRoot;

    public SemanticsNode(SemanticsConfiguration config, List<SemanticsNode> children, Rect boundsInRoot) {
        this.config = config;
        this.children = children == null ? new ArrayList<>() : children;
        this.boundsInRoot = boundsInRoot;
    }

    public SemanticsConfiguration getConfig() {
        return config;
    }

    /** The node's own configuration (the stand-in merges none, so it is the configuration). */
    public SemanticsConfiguration getUnmergedConfig() {
        return config;
    }

    public Rect getBoundsInRoot() {
        return boundsInRoot;
    }

    /** replacedChildren (the flags select merged/fake children, which the stand-in has none of). */
    public static List childrenOf(int flags, SemanticsNode node) {
        return node.children;
    }
}
