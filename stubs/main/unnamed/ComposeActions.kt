// Stand-in for the holders and lambdas ActionCoroutine's bodies run on (their library origin is
// not known): a controller collecting its host's update flow, a flow
// to drain, a channel owner, a frame ticker, pending work, a scope host, an awaited task, the
// gesture blocks of two pointer nodes and the AnimationState spring-back. Each does the plain thing
// its caller asks for; suspend calls take the continuation last and return COROUTINE_SUSPENDED or
// the value.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A flow whose collect takes the continuation. */
class UpdateFlow(@JvmField val source: Flow<Any?>) {
    fun collect(collector: FlowCollector<Any?>, continuation: Continuation<Any?>): Any? =
        suspend { source.collect(collector) }.startCoroutineUninterceptedOrReturn(continuation)
}

/** The updates of a host. */
class HostUpdates(@JvmField val flow: UpdateFlow)

/** A host with a flow of updates. */
class Host(@JvmField val updates: HostUpdates)

/** A controller of a host; it keeps the latest update collected. */
class Controller(@JvmField val owner: Any?) {
    @JvmField var latest: Any? = null
}

/** Collector lambda (kind 1): keeps each update in the controller. */
class CollectorLambda(@JvmField val controller: Controller, @JvmField val kind: Byte) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        controller.latest = value
    }
}

/** A flow to be drained. */
class FlowHolder(@JvmField val flow: Flow<Any?>)

object Flows {
    /** Collects the holder's flow to its end, dropping the values (the null is the defaulted action). */
    @JvmStatic
    fun drain(holder: FlowHolder, action: Any?, continuation: Continuation<Any?>): Any? =
        suspend { holder.flow.collect { } }.startCoroutineUninterceptedOrReturn(continuation)
}

/** An owner of an awaitable channel value. */
class ChannelOwner(@JvmField val channel: Any?)

/** Frame callback (kind 18): a frame tick that only records its time. */
class FrameAction(@JvmField val kind: Byte) : Function1<Any?, Any?> {
    @JvmField var lastFrameNanos: Long = 0L
    override fun invoke(frameTimeNanos: Any?): Any? {
        lastFrameNanos = frameTimeNanos as Long
        return Unit
    }
}

/** Work run with the continuation passed. */
interface PendingWork {
    fun run(continuation: Continuation<Any?>): Any?
}

/** A host of scoped work: its block runs in the scope HostTask is started in. */
class ScopeHost(@JvmField val block: Function2<Any?, Any?, Any?>?)

/** Suspend lambda (kind 0): runs the host's block in the receiving scope. */
class HostTask(@JvmField val host: ScopeHost, completion: Continuation<Any?>?, @JvmField val kind: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val block = host.block ?: return Unit
        return block.invoke(scope, continuation)
    }
}

/** A task awaited with the continuation passed (Deferred.await). */
class CompletionTask(@JvmField val deferred: kotlinx.coroutines.Deferred<Any?>) {
    fun await(continuation: Continuation<Any?>): Any? = suspend { deferred.await() }.startCoroutineUninterceptedOrReturn(continuation)
}

/** A node holding an AnimationState to spring back. */
class AnimatedNode(@JvmField val animatable: Any?)

object Animations {
    /** AnimationState.animateTo$default: mask 8 leaves the block out. */
    @JvmStatic
    fun animateTo(state: Animatable, target: Float, spec: AnimationSpec?, sequential: Boolean, block: Function1<Any?, Any?>?, continuation: Continuation<Any?>?, mask: Int): Any? {
        val result = state.animateTo(target, spec)
        block?.invoke(state)
        return result
    }
}

/**
 * Gesture block (kind 2) of a gesture node: waits for the next pointer event and keeps it,
 * its first change and that change's position in the three shared refs.
 */
class PointerLambda(
    @JvmField val first: Ref.ObjectRef<Any?>,
    @JvmField val second: Ref.ObjectRef<Any?>,
    @JvmField val third: Ref.ObjectRef<Any?>,
    @JvmField val node: GestureNode,
    @JvmField val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return suspend {
            val event = suspendCoroutineUninterceptedOrReturn<Any?> { c -> (scope as PointerInputScope).awaitEvent(PointerEventPass.Main, c) } as PointerEvent
            first.element = event
            val change = event.changes.firstOrNull() as PointerInputChange?
            second.element = change
            third.element = change?.position
            Unit
        }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}

/** Gesture block (kind 8) of a drag node: waits for the first down and keeps it in the ref. */
class DragLambda(@JvmField val ref: Ref.ObjectRef<Any?>, @JvmField val node: DragNode, @JvmField val kind: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return suspend {
            ref.element = suspendCoroutineUninterceptedOrReturn<Any?> { c -> DownDetector.awaitFirstDown(scope as PointerInputScope, false, PointerEventPass.Main, c) }
            Unit
        }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
