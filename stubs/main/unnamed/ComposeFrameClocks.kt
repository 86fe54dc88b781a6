// Stand-in for the Compose runtime/ui frame-clock internals that ChoreographerFrameClock (three
// MonotonicFrameClock implementations in one class) uses: the clock interface and its key
// (MonotonicFrameClock, MonotonicFrameClock.Key), AndroidUiDispatcher's frame batching, the frame callback
// of AndroidUiFrameClock (AndroidUiFrameClockCallback), BroadcastFrameClock's awaiter list (jb, dg), the
// Latch of PausableMonotonicFrameClock (t70), its suspend frame (h71) and the cancellation lambdas
// (RemoveOnCancellation, DisposeOnCancel).
package unnamed

import android.view.Choreographer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.DisposableHandle

typealias tr = CoroutineContext.Key<*>
typealias ur = CoroutineContext
typealias ad1 = Function0<Any?>
typealias th = kotlinx.coroutines.DisposableHandle

/** MonotonicFrameClock: a coroutine-context element found under MonotonicFrameClock.Key. */
interface MonotonicFrameClock : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<MonotonicFrameClock>
}

/** AndroidUiDispatcher's frame side: frame callbacks collected in toRunOnFrame and run by one posted dispatchCallback. */
class AndroidUiDispatcher(@JvmField val choreographer: Choreographer) {
    @JvmField val lock: Any = Any()
    @JvmField val toRunOnFrame: ArrayList<Choreographer.FrameCallback> = ArrayList()
    @JvmField var scheduledFrameDispatch: Boolean = false
    @JvmField val dispatchCallback: Choreographer.FrameCallback = Choreographer.FrameCallback { nanos ->
        val callbacks: List<Choreographer.FrameCallback>
        synchronized(lock) {
            callbacks = ArrayList(toRunOnFrame)
            toRunOnFrame.clear()
            scheduledFrameDispatch = false
        }
        for (callback in callbacks) callback.doFrame(nanos)
    }
}

/** The frame callback of AndroidUiFrameClock: resumes the waiter with the result of onFrame. */
class AndroidUiFrameClockCallback(@JvmField val continuation: CancellableWaiter, @JvmField val clock: ChoreographerFrameClock, @JvmField val onFrame: Function1<Any?, Any?>?) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        @Suppress("UNCHECKED_CAST")
        (continuation.continuation as Continuation<Any?>).resumeWith(runCatching { onFrame?.invoke(frameTimeNanos) })
    }
}

/**
 * Cancellation lambdas: kind 1 drops the callback entry from the dispatcher owner's list, kind 2
 * removes it from the clock owner's Choreographer, kind 7 drops the waiter entry from the latch owner.
 */
class RemoveOnCancellation(@JvmField val owner: Any, @JvmField val entry: Any, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(cause: Any?): Any? {
        when (kind) {
            1 -> {
                val dispatcher = owner as AndroidUiDispatcher
                synchronized(dispatcher.lock) { dispatcher.toRunOnFrame.remove(entry) }
            }
            2 -> ((owner as ChoreographerFrameClock).delegate as Choreographer).removeFrameCallback(entry as Choreographer.FrameCallback)
            else -> {
                val latch = owner as t70
                synchronized(latch.f) { latch.g.remove(entry) }
            }
        }
        return Unit
    }
}

/** Lambda kind 2: disposes the handle. */
class DisposeOnCancel(@JvmField val handle: DisposableHandle, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(cause: Any?): Any? {
        handle.dispose()
        return Unit
    }
}

/** BroadcastFrameClock's FrameAwaiter: the waiting continuation and its onFrame. */
class dg {
    @JvmField var a: CancellableWaiter? = null
    @JvmField var b: Function1<Any?, Any?>? = null
}

/** BroadcastFrameClock's awaiters. */
class jb {
    private val lock = Any()
    private val awaiters = ArrayList<dg>()

    /** Adds the awaiter, telling onNewAwaiters when it is the first one; the handle removes it. */
    fun a(awaiter: dg, onNewAwaiters: Function0<Any?>?): DisposableHandle {
        val first: Boolean
        synchronized(lock) {
            first = awaiters.isEmpty()
            awaiters.add(awaiter)
        }
        if (first) onNewAwaiters?.invoke()
        return kotlinx.coroutines.DisposableHandle { synchronized(lock) { awaiters.remove(awaiter) } }
    }
}

/** Latch: e open, f the lock, g the waiting continuations (resumed when opened). */
class t70 {
    @JvmField var e: Boolean = true
    @JvmField val f: Any = Any()
    @JvmField val g: ArrayList<Any?> = ArrayList()
}

/** The suspend frame of PausableMonotonicFrameClock.withFrame: h the saved onFrame, i the result, k the label. */
class h71(@JvmField val owner: ChoreographerFrameClock, completion: Continuation<Any?>?) : ContinuationBase2(completion) {
    @JvmField var h: Function1<Any?, Any?>? = null
    @JvmField var i: Any? = null
    @JvmField var k: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        i = result
        k = k or Int.MIN_VALUE
        return owner.withFrame(this, null)
    }
}
