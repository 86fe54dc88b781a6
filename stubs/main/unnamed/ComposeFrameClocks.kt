// Stand-in for the Compose runtime/ui frame-clock internals that ChoreographerFrameClock (three
// MonotonicFrameClock implementations in one class) uses: the clock interface and its key
// (MonotonicFrameClock, MonotonicFrameClock.Key), AndroidUiDispatcher's frame batching, the frame callback
// of AndroidUiFrameClock (AndroidUiFrameClockCallback), BroadcastFrameClock's awaiter list (FrameAwaiters,
// FrameAwaiter), the Latch of PausableMonotonicFrameClock, its suspend frame (WithFrameContinuation)
// and the cancellation lambdas (RemoveOnCancellation, DisposeOnCancel).
package unnamed

import android.view.Choreographer
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.DisposableHandle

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
                val latch = owner as Latch
                synchronized(latch.lock) { latch.awaiters.remove(entry) }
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
class FrameAwaiter {
    @JvmField var continuation: CancellableWaiter? = null
    @JvmField var onFrame: Function1<Any?, Any?>? = null
}

/** BroadcastFrameClock's awaiters. */
class FrameAwaiters {
    private val lock = Any()
    private val awaiters = ArrayList<FrameAwaiter>()

    /** Adds the awaiter, telling onNewAwaiters when it is the first one; the handle removes it. */
    fun addAwaiter(awaiter: FrameAwaiter, onNewAwaiters: Function0<Any?>?): DisposableHandle {
        val first: Boolean
        synchronized(lock) {
            first = awaiters.isEmpty()
            awaiters.add(awaiter)
        }
        if (first) onNewAwaiters?.invoke()
        return kotlinx.coroutines.DisposableHandle { synchronized(lock) { awaiters.remove(awaiter) } }
    }
}

/** Latch: isOpen, the lock, the waiting continuations (resumed when opened). */
class Latch {
    @JvmField var isOpen: Boolean = true
    @JvmField val lock: Any = Any()
    @JvmField val awaiters: ArrayList<Any?> = ArrayList()
}

/** The suspend frame of PausableMonotonicFrameClock.withFrame: the saved onFrame, the result, the label. */
class WithFrameContinuation(@JvmField val owner: ChoreographerFrameClock, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField var onFrame: Function1<Any?, Any?>? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.withFrame(this, null)
    }
}
