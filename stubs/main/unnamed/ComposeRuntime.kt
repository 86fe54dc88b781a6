// Stand-in for Compose runtime/ui internals used by MultiStateCoroutine and the matching cases of
// ChessSuspendTask: the platform text-input session parts (PlatformTextInputModifierNode's scope,
// session holder and request), the Recomposer as a session (its job and effect context) with its
// run block, foundation's drag-event channel and the tap-and-press gesture block. The stand-in
// renderer recomposes from its host view, so the recomposer block only waits to be cancelled, and a
// text-input session keeps its node until cancelled.
package unnamed

import android.view.View
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel

/** PlatformTextInputSessionScope: the view and the suspending start of an input session. */
open class PlatformTextInputSessionScope(@JvmField val view: View) {
    /** startInputMethod(request): keeps the session until the caller is cancelled. */
    fun attach(node: Any?, continuation: Continuation<Any?>): Any? =
        suspend { awaitCancellation() }.startCoroutineUninterceptedOrReturn(continuation)
}

/** The observer told of each new input request node. */
open class InvalidationObserver {
    @JvmField val nodes: MutableList<Any?> = ArrayList()
    fun plus(node: Any?) {
        nodes.add(node)
    }
}

/** The holder of the current input session node. */
class SessionHolder {
    @JvmField var current: Any? = null
}

/** PlatformTextInputMethodRequest (createInputConnection). */
open class PlatformTextInputMethodRequest

/** The request's observer wrapper. */
class ObserverHolder(@JvmField val request: PlatformTextInputMethodRequest?)

/** Tracks the view the session runs in. */
class ViewTracker(@JvmField val view: View)

/** An input session node: the view, the request and the tracker. */
class RequestState(@JvmField val view: View, @JvmField val holder: ObserverHolder, @JvmField val tracker: ViewTracker)

/** The runRecomposeAndApplyChanges block: compositions are redone by the host, so it waits to be cancelled. */
class ComposeBlock(@JvmField val session: Recomposer?, completion: Continuation<Any?>?) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return suspend { awaitCancellation() }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}

/** The holder of a recomposer's effect job (WindowRecomposer's). */
class JobSlot {
    @JvmField var job: Job? = null
}

/** A delegated-property read left as a statement. */
object StateDefaults {
    @JvmField val MARKER: Any = Any()
}

/** DragEvent: started, delta (packed offset), stopped (velocity), cancelled. */
abstract class StreamEvent
class StreamItem(@JvmField val delta: Long) : StreamEvent()
class StreamEnd(@JvmField val velocity: Long) : StreamEvent()
class StreamError : StreamEvent()

/** A channel whose receive takes the continuation. */
class DragEventChannel {
    @JvmField val channel: Channel<Any?> = Channel(Channel.UNLIMITED)
    fun receive(continuation: Continuation<Any?>): Any? = suspend { channel.receive() }.startCoroutineUninterceptedOrReturn(continuation)
}

/** The draggable node's event channel. */
class ResponseSource {
    @JvmField var channel: DragEventChannel? = null
}

/** onPress of detectTapAndPress: suspend PressGestureScope.(Offset) -> Unit. */
interface TaskConfig : Function3<Any?, Any?, Any?, Any?>

/** PressGestureScopeImpl over the pointer scope. */
class PressGestureScopeImpl(@JvmField val pointerScope: PointerInputScope)

/**
 * detectTapAndPress's gesture block: waits for a down, hands it to onPress, and on the release
 * of that pointer calls onTap with its position.
 */
class ScopeTask(
    @JvmField val scope: Any?,
    @JvmField val link: PressGestureScopeImpl,
    @JvmField val onPress: TaskConfig?,
    @JvmField val onTap: Function1<Any?, Any?>?,
    completion: Continuation<Any?>?,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(awaitScope: Any?, continuation: Any?): Any? {
        val pointer = link.pointerScope
        @Suppress("UNCHECKED_CAST")
        return suspend {
            val down = kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { c ->
                DownDetector.awaitFirstDown(pointer, true, PointerEventPass.Main, c)
            } as PointerInputChange
            down.consume()
            while (true) {
                val event = pointer.awaitPointerEvent(PointerEventPass.Main)
                val change = event.changes.firstOrNull { (it as PointerInputChange).id == down.id } as PointerInputChange? ?: break
                if (!change.pressed) {
                    change.consume()
                    onTap?.invoke(change.position)
                    break
                }
            }
            Unit
        }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}

/** The context helpers of the gesture and recomposer lambdas. */
object ContextUtil {
    @JvmStatic
    fun isActive(context: CoroutineContext): Boolean = context[Job]?.isActive ?: true
}
