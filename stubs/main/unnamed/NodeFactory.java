// Stand-in for ComposeUiNode.Constructor (the layout node factory passed to createNode).
package unnamed;

public final class NodeFactory {
}
