// Stand-in for the Compose runtime/ui frame-clock internals that ChoreographerFrameClock (three
// MonotonicFrameClock implementations in one class) uses, under the short names it calls them by: the clock
// interface and its key (sr, o2.W), AndroidUiDispatcher's frame batching (o8), the frame callback
// (p8), BroadcastFrameClock's awaiter list (jb, dg), the Latch of PausableMonotonicFrameClock (t70),
// its suspend frame (h71) and the cancellation lambdas (x6, h7).
package unnamed

import android.view.Choreographer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.DisposableHandle

/** MonotonicFrameClock with the Element members under short names (i plus, l get, p fold, t minusKey). */
interface sr : CoroutineContext.Element {
    fun i(context: CoroutineContext): CoroutineContext
    fun l(key: CoroutineContext.Key<*>): sr
    fun p(operation: ra0, initial: Any?): Any?
    fun t(key: CoroutineContext.Key<*>): CoroutineContext
}

/** MonotonicFrameClock.Key. */
object o2 {
    @JvmField val W: CoroutineContext.Key<*> = object : CoroutineContext.Key<sr> {}
}

/** AndroidUiDispatcher's frame side: frame callbacks collected in k and run by one posted callback o. */
class o8(@JvmField val g: Choreographer) {
    @JvmField val i: Any = Any()
    @JvmField val k: ArrayList<Choreographer.FrameCallback> = ArrayList()
    @JvmField var n: Boolean = false
    @JvmField val o: Choreographer.FrameCallback = Choreographer.FrameCallback { nanos ->
        val callbacks: List<Choreographer.FrameCallback>
        synchronized(i) {
            callbacks = ArrayList(k)
            k.clear()
            n = false
        }
        for (callback in callbacks) callback.doFrame(nanos)
    }
}

/** The frame callback of AndroidUiFrameClock: resumes the waiter with the result of onFrame. */
class p8(@JvmField val continuation: sh, @JvmField val clock: ChoreographerFrameClock, @JvmField val onFrame: Function1<Any?, Any?>?) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        continuation.resumeWith(runCatching { onFrame?.invoke(frameTimeNanos) })
    }
}

/**
 * Cancellation lambdas: kind 1 drops the callback entry from the dispatcher owner's list, kind 2
 * removes it from the clock owner's Choreographer, kind 7 drops the waiter entry from the latch owner.
 */
class x6(@JvmField val owner: Any, @JvmField val entry: Any, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(cause: Any?): Any? {
        when (kind) {
            1 -> {
                val dispatcher = owner as o8
                synchronized(dispatcher.i) { dispatcher.k.remove(entry) }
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
class h7(@JvmField val handle: DisposableHandle, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(cause: Any?): Any? {
        handle.dispose()
        return Unit
    }
}

/** BroadcastFrameClock's FrameAwaiter: the waiting continuation and its onFrame. */
class dg {
    @JvmField var a: sh? = null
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
