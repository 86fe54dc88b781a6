// Stand-in for ComposeUiNode's companion, which holds Constructor (the layout node factory).
package unnamed;

public final class ComposeUiNode {
    public static final NodeFactory CONSTRUCTOR = new NodeFactory();

    private ComposeUiNode() {
    }
}
