// Stand-in for Compose foundation's scrolling internals and ui's nested-scroll dispatcher
// (ScrollingLogic, ScrollableState, Velocity, NestedScrollDispatcher and its
// scope providers): what NestedScrollNode, ScrollableNestedScrollConnection
// and the scroll cases of the kind-selected lambdas call. Offsets and velocities are packed as two floats
// (x in the high 32 bits).
package unnamed

import kotlin.coroutines.Continuation

/** Velocity (packed x, y). */
class Velocity(@JvmField val packed: Long) {
    companion object {
        @JvmStatic fun plus(a: Long, b: Long): Long = Offset.plus(a, b)
        @JvmStatic fun subtract(a: Long, b: Long): Long = Offset.minus(a, b)
    }
}

/** ScrollableState: what a scrollable scrolls. */
interface ScrollableState {
    fun isScrollInProgress(): Boolean
    /** Scrolls by [delta] pixels at once and returns what was consumed. */
    fun dispatchRawDelta(delta: Float): Float
}

/**
 * ScrollingLogic: turns offsets into deltas along the scroll axis (reversed if asked) and hands them
 * to the scrollable state. The app calls its functions under several names.
 */
open class ScrollingLogic(
    @JvmField val scrollableState: ScrollableState,
    @JvmField val vertical: Boolean,
    @JvmField val reverseDirection: Boolean,
) {
    /** isFlinging: a fling of this logic is running. */
    @JvmField var skipFling: Boolean = false

    fun toFloat(offset: Long): Float = if (vertical) Offset.y(offset) else Offset.x(offset)
    fun toOffset(value: Float): Long = if (vertical) Offset.pack(0f, value) else Offset.pack(value, 0f)
    fun reverseIfNeeded(value: Float): Float = if (reverseDirection) -value else value
    fun reverseIfNeeded(offset: Long): Long = if (reverseDirection) Offset.pack(-Offset.x(offset), -Offset.y(offset)) else offset

    /**
     * doFlingAnimation: the stand-in has no fling animation, so nothing of [available] is used and
     * all of it is left.
     */
    suspend fun performFling(available: Long): Velocity = Velocity(available)
}

/** The target a consumer may be built with (not used as a fling target). */
class ConsumerTarget

/** NestedScrollDispatcher: the node it is attached to, its last parent and its scope. */
class NestedScrollDispatcher(@JvmField val kind: Byte) {
    @JvmField var attachedNode: NestedScrollNode? = null
    @JvmField var lastParent: NestedScrollNode? = null
    @JvmField var scopeProvider: Function0<Any?> = ScopeProviders.detached
    @JvmField var scope: Any? = null
}

object ScopeProviders {
    /** The scope provider of a detached dispatcher: no scope. */
    @JvmField val detached: Function0<Any?> = { null }
}

/** Lambda kind 27: the nested scroll scope of the node. */
class NodeRef(@JvmField val node: NestedScrollNode, @JvmField val kind: Byte) : Function0<Any?> {
    override fun invoke(): Any? = node.findNestedScrollScope()
}

/** Lambda kind 4: keeps the first ancestor found and stops the traversal. */
class AncestorCapture(@JvmField val result: kotlin.jvm.internal.Ref.ObjectRef<Any?>, @JvmField val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(node: Any?): Any? {
        result.element = node
        return false
    }
}

/** LazyListState as far as the scroll lambdas use it. */
class LazyListState {
    /** scrollToItem(index) with the continuation passed; the stand-in renderer has no lazy list to scroll. */
    fun scrollToIndex(index: Int, continuation: Continuation<*>?): Any? = Unit
}
