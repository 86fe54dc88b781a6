// Stand-in for ComposeUiNode.Constructor's holder.
package unnamed;

public final class NodeFactories {
    public static final NodeFactory CONSTRUCTOR = new NodeFactory();

    private NodeFactories() {
    }
}
