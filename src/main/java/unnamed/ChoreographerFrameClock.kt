package unnamed

import android.view.Choreographer
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.DisposableHandle
import java.util.ArrayList

/**
 * Frame clock with three variants. Variant 0 posts to a Choreographer, variant 1 hands requests to
 * jb with a Function0, and variant 2 waits on a t70 latch before deferring to another
 * ChoreographerFrameClock.
 */
class ChoreographerFrameClock : sr {
    fun withFrame(continuation: Continuation<Any?>?, onFrame: Function1<Any?, Any?>?): Any? {
        var block = onFrame
        when (variant.toInt()) {
            0 -> {
                val clock = state as o8
                val cancellable = sh(1, ContinuationUtils.intercepted(continuation))
                cancellable.u()
                val callback = p8(cancellable, this, block)
                // When the delegate is the clock's own Choreographer, callbacks are collected in
                // clock.k and only one frame callback, clock.o, is posted. clock.n stops it from
                // being posted again.
                if (clock.g == delegate as Choreographer) {
                    // Adding and setting the flag under clock.i stops two callers from both
                    // posting clock.o.
                    synchronized(clock.i) {
                        clock.k.add(callback)
                        if (!clock.n) {
                            clock.n = true
                            clock.g.postFrameCallback(clock.o)
                        }
                    }
                    cancellable.w(x6(clock, callback, 1))
                } else {
                    (delegate as Choreographer).postFrameCallback(callback)
                    cancellable.w(x6(this, callback, 2))
                }
                // t() gives COROUTINE_SUSPENDED until the callback resumes the continuation.
                return cancellable.t()
            }
            1 -> {
                val cancellable = sh(1, ContinuationUtils.intercepted(continuation))
                cancellable.u()
                val clock = state as jb
                val request = dg()
                request.a = cancellable
                request.b = block
                val handle: DisposableHandle = clock.a(request, delegate as Function0<Any?>)
                cancellable.w(h7(handle, 2))
                return cancellable.t()
            }
            else -> {
                val frame: h71
                // a set sign bit marks a continuation being resumed; clear it and reuse it
                if (continuation is h71 && (continuation.k and Int.MIN_VALUE) != 0) {
                    continuation.k -= Int.MIN_VALUE
                    frame = continuation
                } else {
                    frame = h71(this, continuation)
                }
                var outcome: Any? = frame.i
                val suspended = COROUTINE_SUSPENDED
                when (frame.k) {
                    0 -> {
                        Results.throwOnFailure(outcome)
                        val latch = state as t70
                        // block is kept in frame.h across the wait and restored in state 1.
                        frame.h = block
                        frame.k = 1
                        // latch.e is read under latch.f. If the latch is already open, the wait is
                        // skipped.
                        val open: Boolean = synchronized(latch.f) { latch.e }
                        var waited: Any?
                        if (open) {
                            waited = Unit
                        } else {
                            val cancellable = sh(1, ContinuationUtils.intercepted(frame))
                            cancellable.u()
                            // The waiter is queued under the same lock that guards the check;
                            // a latch opened since the check resumes it at once instead.
                            synchronized(latch.f) {
                                if (latch.e) {
                                    cancellable.resumeWith(Result.success(Unit))
                                } else {
                                    (latch.g as ArrayList<Any?>).add(cancellable)
                                }
                            }
                            cancellable.w(x6(latch, cancellable, 7))
                            waited = cancellable.t()
                            // Only suspension is passed up. Any other wait result counts as Unit.
                            if (waited !== suspended) {
                                waited = Unit
                            }
                        }
                        if (waited === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        block = frame.h
                        Results.throwOnFailure(outcome)
                    }
                    2 -> {
                        Results.throwOnFailure(outcome)
                        return outcome
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val next = delegate as ChoreographerFrameClock
                // frame.h is cleared before the delegated call. State 2 returns the delegate's
                // result unchanged.
                frame.h = null
                frame.k = 2
                outcome = next.withFrame(frame, block)
                if (outcome !== suspended) {
                    return outcome
                }
                return suspended
            }
        }
    }

    /**
     * The key is o2.W for every variant, and the context methods below ignore variant.
     */
    override val key: CoroutineContext.Key<*>
        get() = o2.W

    override fun i(context: CoroutineContext): CoroutineContext {
        when (variant.toInt()) {
            0 -> return tp.F(this, context)
            1 -> return tp.F(this, context)
            else -> return tp.F(this, context)
        }
    }

    override fun l(key: CoroutineContext.Key<*>): sr {
        when (variant.toInt()) {
            0 -> return tp.s(this, key)
            1 -> return tp.s(this, key)
            else -> return tp.s(this, key)
        }
    }

    override fun p(operation: ra0, initial: Any?): Any? {
        when (variant.toInt()) {
            0 -> return operation.f(initial, this)
            1 -> return operation.f(initial, this)
            else -> return operation.f(initial, this)
        }
    }

    override fun t(key: CoroutineContext.Key<*>): CoroutineContext {
        when (variant.toInt()) {
            0 -> return tp.E(this, key)
            1 -> return tp.E(this, key)
            else -> return tp.E(this, key)
        }
    }

    @JvmField val variant: Byte
    @JvmField val delegate: Any?
    @JvmField val state: Any?

    constructor(delegate: ChoreographerFrameClock) {
        // Each variant 2 instance gets its own fresh t70 latch.
        variant = 2
        this.delegate = delegate
        state = t70()
    }

    constructor(choreographer: Choreographer, state: o8) {
        variant = 0
        this.delegate = choreographer
        this.state = state
    }

    constructor(delegate: Function0<Any?>) {
        variant = 1
        this.delegate = delegate
        state = jb()
    }

}
