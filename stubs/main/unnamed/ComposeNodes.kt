// Stand-in for Compose ui's modifier-node tree (Modifier.Node and its node kinds, NodeChain,
// LayoutNode, the node coordinator, MutableVector, ModifierNodeElement): only the members that the
// app's copied node classes call. The stand-in renderer builds plain Android views and
// never attaches these nodes, so a node that asks for its layout node gets a detached root of its own.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Modifier.Node. */
abstract class ModifierNode {
    @JvmField var isAttached: Boolean = false
    @JvmField var node: ModifierNode = this
    @JvmField var parent: ModifierNode? = null
    @JvmField var child: ModifierNode? = null
    @JvmField var kindSet: Int = 0
    @JvmField var aggregateChildKindSet: Int = 0
    @JvmField var layoutNode: LayoutNode? = null
    @JvmField var coordinator: NodeCoordinator? = null
    private var scope: CoroutineScope? = null

    /** The node's scope, made on first use (Modifier.Node.coroutineScope). */
    val coroutineScope: CoroutineScope
        get() = scope ?: CoroutineScope(Dispatchers.Main + SupervisorJob()).also { scope = it }

    open fun onAttach() {}
    open fun onDetach() {}
    open fun onReset() {}
    open fun shouldAutoInvalidate(): Boolean = true
}

/** The chain's tail sentinel. */
open class TailNode : ModifierNode()

/** DelegatingNode: a node whose work is done by the delegate chain starting at [delegate]. */
abstract class DelegatingNode : ModifierNode() {
    @JvmField var delegate: ModifierNode? = null
}

/** TraversableNode: nodes found by their traverse key. */
interface TraversableNode {
    fun getNodeName(): Any
}

/** ObserverModifierNode. */
interface ObserverModifierNode {
    fun onObservedReadsChanged()
}

/** The DelegatableNode callbacks for density and layout direction, plus the observer callback. */
interface EnvironmentAwareNode : ObserverModifierNode {
    fun onDensityChange() {}
    fun onLayoutDirectionChange() {}
    override fun onObservedReadsChanged() {}
}

/** LayoutModifierNode. */
interface LayoutModifierNode {
    fun measure(context: MeasureScope, child: Measurable, constraints: Long): MeasureResult
    fun minIntrinsicHeight(scope: IntrinsicMeasureScope, child: Measurable, width: Int): Int = child.minIntrinsicHeight(width)
    fun maxIntrinsicHeight(scope: IntrinsicMeasureScope, child: Measurable, width: Int): Int = child.maxIntrinsicHeight(width)
}

/** ModifierNodeElement: creates and updates the node of a modifier. */
abstract class ModifierNodeElement {
    abstract fun create(): ModifierNode
    abstract fun update(node: ModifierNode)
}

/**
 * LayoutNode: its node chain, parent, direction and density, and its depth and whether it is
 * attached as the depth-sorted set sees them.
 */
class LayoutNode {
    @JvmField val nodes: NodeChain = NodeChain()
    @JvmField var parent: LayoutNode? = null
    @JvmField var depth: Int = 0
    @JvmField var attached: Boolean = false

    fun isAttached(): Boolean = attached

    @JvmField var layoutDirection: LayoutDirection = LayoutDirection.Ltr
    @JvmField var density: Density = Density(1f, 1f)
}

/** NodeChain: head and tail of a layout node's modifier nodes. */
class NodeChain {
    @JvmField var tail: ModifierNode = TailNode()
    @JvmField var head: ModifierNode = tail
}

/** NodeCoordinator: the measured size (IntSize packed as width << 32 | height). */
class NodeCoordinator {
    @JvmField var measuredSize: Long = 0L
}

/** MutableVector used as a stack while walking delegates. */
class MutableVector<T>(initial: Array<T?>) {
    private val items = ArrayList<T>(initial.size)

    fun add(item: T): Boolean = items.add(item)
    fun isEmpty(): Boolean = items.isEmpty()
    fun isNotEmpty(): Boolean = items.isNotEmpty()
    fun removeLast(): T = items.removeAt(items.size - 1)
    fun removeAt(index: Int): T = items.removeAt(index)
    val size: Int get() = items.size
}

/** DelegatableNode's stack helper (requireLayoutNode and the others are in NodeSupport). */
object DelegatableNodes {
    /** Pops the last pushed node, null when the stack is absent or empty. */
    @JvmStatic
    fun <T> pop(stack: MutableVector<T>?): T? = if (stack == null || stack.isEmpty()) null else stack.removeLast()
}

/** Density. */
class Density(@JvmField val density: Float, @JvmField val fontScale: Float)

/** LayoutDirection. */
enum class LayoutDirection { Ltr, Rtl }
