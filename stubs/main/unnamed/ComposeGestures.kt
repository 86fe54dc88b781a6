// Stand-in for Compose ui's pointer input (PointerInputScope / AwaitPointerEventScope, PointerEvent,
// PointerInputChange, PointerEventPass, ViewConfiguration) and foundation's tap/press/drag gesture
// helpers, under the names the app's gesture lambdas (PointerGestureCoroutine, ActionCoroutine,
// MultiStateCoroutine, ChessSuspendTask) use. The stand-in renderer hands touches to Android views,
// so a pointer scope here is an event queue that only receives what is sent to it.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.Channel

/** ViewConfiguration (times in ms, slop in px). */
class ViewConfiguration(@JvmField val longPress: Long, @JvmField val doubleTap: Long, @JvmField val slop: Float) {
    fun longPressTimeout(): Long = longPress
    fun doubleTapTimeout(): Long = doubleTap
    fun touchSlop(): Float = slop
}

/** The layout size (IntSize packed) of the node a pointer scope belongs to. */
class PointerLayout(@JvmField var size: Long)

/** PointerEventPass. */
enum class PointerEventPass { Initial, Main, Final }

/**
 * PointerInputChange: id, time, position (packed offset) and pressed state, the previous ones,
 * pressure, type (1 touch, 2 mouse, 3 stylus, 4 eraser), historical points and the scroll, pan and
 * scale deltas.
 */
class PointerInputChange(
    @JvmField val id: Long,
    @JvmField val uptime: Long,
    @JvmField val position: Long,
    @JvmField val pressed: Boolean,
    @JvmField val pressure: Float,
    @JvmField val previousUptime: Long,
    @JvmField val previousPosition: Long,
    @JvmField val previousPressed: Boolean,
    @JvmField val type: Int,
    @JvmField val historical: List<*>?,
    @JvmField val scrollDelta: Long,
    @JvmField val originalPosition: Long,
    @JvmField val scaleDelta: Float,
    @JvmField val panDelta: Long,
) {
    private var consumed = false
    fun isConsumed(): Boolean = consumed
    fun consume() {
        consumed = true
    }
}

/** PointerEvent: its changes, the pressed buttons and the type (1 press, 2 release, 3 move). */
class PointerEvent(@JvmField val changes: List<Any?>, @JvmField val buttons: Int, @JvmField val type: Int)

/**
 * AwaitPointerEventScope / PointerInputScope: events sent to it are handed, in order, to whoever
 * awaits them.
 */
open class PointerInputScope(
    @JvmField val layout: PointerLayout = PointerLayout(0L),
    private val config: ViewConfiguration = ViewConfiguration(400L, 300L, 8f),
) {
    private val events = Channel<PointerEvent>(Channel.UNLIMITED)

    fun viewConfig(): ViewConfiguration = config

    fun send(event: PointerEvent) {
        events.trySend(event)
    }

    suspend fun awaitPointerEvent(pass: PointerEventPass): PointerEvent = events.receive()

    /** awaitPointerEvent(pass) with the continuation passed. */
    fun awaitEvent(pass: PointerEventPass, continuation: Continuation<Any?>): Any? =
        suspend { awaitPointerEvent(pass) }.startCoroutineUninterceptedOrReturn(continuation)

    companion object {
        /** awaitEachGesture: runs the gesture block on the scope again after each gesture, while active. */
        @JvmStatic
        fun awaitEach(scope: Any?, block: Any?, continuation: Continuation<Any?>): Any? {
            @Suppress("UNCHECKED_CAST")
            val gesture = block as Function2<Any?, Any?, Any?>
            return suspend {
                while (kotlin.coroutines.coroutineContext[kotlinx.coroutines.Job]?.isActive != false) {
                    kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { c -> gesture.invoke(scope, c) }
                }
            }.startCoroutineUninterceptedOrReturn(continuation)
        }
    }
}

/** The pointer-input part of a gesture node: its scope. */
class PointerInputHolder(@JvmField val scope: PointerInputScope)

/** Gesture nodes whose pointer input the gesture loops run on. */
open class GestureNode(@JvmField val pointerInput: PointerInputHolder) : ModifierNode()
open class DragNode(@JvmField val pointerInput: PointerInputHolder) : ModifierNode()

/** foundation TapGestureDetector's tap counting: the timing, the last down and the count. */
class TapTracker(@JvmField val timing: Any?) {
    @JvmField var lastDown: Any? = null
    @JvmField var count: Int = 0
}

/** The timing the tap tracker reads (ViewConfiguration). */
class TapTiming(private val config: ViewConfiguration) {
    fun doubleTapTimeout(): Long = config.doubleTapTimeout()
    fun touchSlop(): Float = config.touchSlop()
}

/** onPress of a tap detector (suspend PressGestureScope.(Offset) -> Unit). */
interface PressHandler : Function3<Any?, Any?, Any?, Any?>

/** A press-to-clear node: its focus target and what to do on a press. */
class PressNode(@JvmField val node: ModifierNode, @JvmField val pressAction: Runnable) {
    @JvmField var handled: Boolean = false
}

object PointerChecks {
    /** changes.any { it.pressed } */
    @JvmStatic
    fun isPressed(event: PointerEvent): Boolean = event.changes.any { (it as PointerInputChange).pressed }
}

object DownDetector {
    /** awaitFirstDown: the first change that goes down (unconsumed if asked). */
    @JvmStatic
    fun awaitFirstDown(scope: PointerInputScope, requireUnconsumed: Boolean, pass: PointerEventPass, continuation: Continuation<Any?>): Any? =
        suspend {
            var down: PointerInputChange? = null
            while (down == null) {
                val event = scope.awaitPointerEvent(pass)
                down = event.changes.firstOrNull { val c = it as PointerInputChange; c.pressed && (!requireUnconsumed || !c.isConsumed()) } as PointerInputChange?
            }
            down
        }.startCoroutineUninterceptedOrReturn(continuation)
}

/** The child walk of DelegatableNode.visitChildren. */
object NodeWalk {
    /** Pushes the child chains of [node]'s layout node children (none are attached here). */
    @JvmStatic
    fun addChildrenOf(stack: MutableVector<ModifierNode>, node: ModifierNode) {
        node.child?.let { stack.add(it) }
    }
}

object Invariants {
    @JvmStatic
    fun fail(message: String) {
        throw IllegalStateException(message)
    }
}
