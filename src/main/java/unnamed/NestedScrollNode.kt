package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Forwards scroll and fling deltas to the nearest ancestor of this exact class, and registers
 * itself with its resolved dispatcher while attached.
 */
class NestedScrollNode : ModifierNode, TraversableNode {

    @JvmField
    val connection: ScrollableNestedScrollConnection
    @JvmField
    val resolvedDispatcher: NestedScrollDispatcher

    @JvmField
    val nodeName: String = "androidx.compose.ui.input.nestedscroll.NestedScrollNode"

    @JvmField
    var parentNode: NestedScrollNode? = null

    constructor(connection: ScrollableNestedScrollConnection, dispatcher: NestedScrollDispatcher?) : super() {
        this.connection = connection
        // Without a dispatcher passed in, each node gets its own.
        this.resolvedDispatcher = dispatcher ?: NestedScrollDispatcher(5.toByte())
    }

    suspend fun onPostFling(
        consumed: Long,
        available: Long
    ): Velocity {
        val selfConsumed = connection.onPostFling(consumed, available).packed
        // When attached the parent is looked up in the tree; when detached, the parent captured in
        // onDetach is used instead.
        val parent = if (isAttached) findNearestNestedScrollParent() else parentNode
        val parentResult = if (parent == null) {
            0L
        } else {
            // The parent gets consumed raised and available lowered by this connection's share;
            // the result adds both shares.
            parent.onPostFling(
                Velocity.plus(consumed, selfConsumed),
                Velocity.subtract(available, selfConsumed)
            ).packed
        }
        return Velocity(Velocity.plus(selfConsumed, parentResult))
    }

    suspend fun onPreFling(
        available: Long
    ): Velocity {
        // Unlike post-fling, a detached node has no fallback parent here and returns zero.
        val parent = if (isAttached) findNearestNestedScrollParent() else null
        var result = 0L
        if (parent != null) {
            result = parent.onPreFling(available).packed
        }
        // The connection itself consumes nothing here
        return Velocity(Velocity.plus(result, 0L))
    }

    fun onPostScroll(consumed: Long, available: Long, source: Int): Long {
        var result = 0L
        if (connection.enabled) {
            val scrollingLogic = connection.target as ScrollingLogic
            // The connection consumes nothing while disabled or while its scrollable state is
            // already scrolling.
            if (!scrollingLogic.scrollableState.isScrollInProgress()) {
                // The axis value is reversed before dispatch and the consumed amount reversed
                // back, so the offset matches the scroll's direction.
                result = scrollingLogic.toOffset(
                    scrollingLogic.reverseIfNeeded(
                        scrollingLogic.scrollableState.dispatchRawDelta(scrollingLogic.reverseIfNeeded(scrollingLogic.toFloat(available)))
                    )
                )
            }
        }

        val parent = if (isAttached) findNearestNestedScrollParent() else null
        // The parent sees only the scroll this node left over.
        val parentResult = parent?.onPostScroll(
            Offset.plus(consumed, result),
            Offset.minus(available, result),
            source
        ) ?: 0L

        return Offset.plus(result, parentResult)
    }

    fun onPreScroll(source: Int, available: Long): Long {
        val parent = if (isAttached) findNearestNestedScrollParent() else null

        val parentResult = parent?.onPreScroll(source, available) ?: 0L

        return Offset.plus(parentResult, 0L)
    }

    override fun getNodeName(): Any {
        return nodeName
    }

    override fun onAttach() {
        val dispatcher = resolvedDispatcher

        // Clears the parent kept from a previous detach, since an attached node looks its parent
        // up in the tree.
        dispatcher.attachedNode = this
        dispatcher.lastParent = null
        parentNode = null

        dispatcher.scopeProvider = NodeRef(this, 27.toByte())

        dispatcher.scope = coroutineScope
    }

    override fun onDetach() {
        val result = Ref.ObjectRef<Any?>()
        // The ancestor is captured during detach so fling dispatch afterwards can still reach it.
        NodeUtils.traverseAncestors(this, AncestorCapture(result, 4.toByte()))

        parentNode = result.element as NestedScrollNode?
        resolvedDispatcher.lastParent = parentNode

        // Only reset when the dispatcher still points here; if another node attached to it since, that
        // registration stays.
        if (resolvedDispatcher.attachedNode == this) {
            resolvedDispatcher.attachedNode = null
            resolvedDispatcher.scope = null
            resolvedDispatcher.scopeProvider = ScopeProviders.detached
        }
    }

    fun findNestedScrollScope(): CoroutineScope? {
        val parent = findNearestNestedScrollParent()
        val fromParent = parent?.findNestedScrollScope()
        // A parent's scope wins only while active; otherwise this dispatcher's scope is used, and with
        // neither an illegal-state error is raised.
        if (fromParent != null && fromParent.isActive) {
            return fromParent
        }

        val scope = resolvedDispatcher.scope as CoroutineScope?
        if (scope != null) {
            return scope
        }
        Errors.illegalState("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.")
        return null
    }

    fun findNearestNestedScrollParent(): NestedScrollNode? {
        if (!isAttached) return null

        if (!node.isAttached) {
            // Walking ancestors requires an attached node.
            Errors.illegalState("visitAncestors called on an unattached node")
        }
        var current: ModifierNode? = node.parent
        var layoutNode: LayoutNode? = NodeSupport.requireLayoutNode(this)

        // Walks up the modifier chains of the ancestor layout nodes, looking only at nodes of kind 0x40000
        while (layoutNode != null) {
            // Layout nodes whose chain holds no 0x40000 node are skipped whole.
            if (((layoutNode.nodes.head as ModifierNode).aggregateChildKindSet and 0x40000) != 0) {
                while (current != null) {
                    if ((current.kindSet and 0x40000) != 0) {
                        var ancestor: ModifierNode? = current
                        var pending: MutableVector<ModifierNode>? = null
                        while (ancestor != null) {
                            if (ancestor is TraversableNode) {
                                if (nodeName == ancestor.getNodeName()) {
                                    // Needs both the same name and the exact class; a subclass
                                    // does not match.
                                    if (NestedScrollNode::class.java == ancestor.javaClass) {
                                        return ancestor as NestedScrollNode
                                    }
                                }
                            }
                            if ((ancestor.kindSet and 0x40000) != 0 && ancestor is DelegatingNode) {
                                var delegate = ancestor.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x40000) != 0) {
                                        // A single matching delegate is followed in place; with
                                        // more, all go on the pending stack and are popped one by
                                        // one.
                                        if (++count == 1) {
                                            ancestor = delegate
                                        } else {
                                            if (pending == null) {
                                                pending = MutableVector(arrayOfNulls<ModifierNode>(16))
                                            }
                                            if (ancestor != null) {
                                                pending.add(ancestor)
                                                ancestor = null
                                            }
                                            pending.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            ancestor = DelegatableNodes.pop(pending)
                        }
                    }
                    current = current.parent
                }
            }
            layoutNode = layoutNode.parent
            // Each later layout node is scanned from its tail, covering its whole chain.
            current = layoutNode?.nodes?.tail as TailNode?
        }

        return null
    }

}
