package unnamed

import android.view.Choreographer
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.DisposableHandle
import java.util.ArrayList

/**
 * Frame clock with three variants. Variant 0 posts to a Choreographer, variant 1 hands requests to
 * FrameAwaiters with a Function0<Any?>, and variant 2 waits on a Latch before deferring to another
 * ChoreographerFrameClock.
 */
class ChoreographerFrameClock : MonotonicFrameClock {
    fun withFrame(continuation: Continuation<Any?>?, onFrame: Function1<Any?, Any?>?): Any? {
        var block = onFrame
        when (variant.toInt()) {
            0 -> {
                val dispatcher = state as AndroidUiDispatcher
                val cancellable = CancellableWaiter(1, continuation!!.intercepted())
                cancellable.initCancellability()
                val callback = AndroidUiFrameClockCallback(cancellable, this, block)
                // When the delegate is the dispatcher's own Choreographer, callbacks are collected in
                // dispatcher.toRunOnFrame and only one frame callback, dispatcher.dispatchCallback, is posted. dispatcher.scheduledFrameDispatch stops it from
                // being posted again.
                if (dispatcher.choreographer == delegate as Choreographer) {
                    // Adding and setting the flag under dispatcher.lock stops two callers from both
                    // posting dispatcher.dispatchCallback.
                    synchronized(dispatcher.lock) {
                        dispatcher.toRunOnFrame.add(callback)
                        if (!dispatcher.scheduledFrameDispatch) {
                            dispatcher.scheduledFrameDispatch = true
                            dispatcher.choreographer.postFrameCallback(dispatcher.dispatchCallback)
                        }
                    }
                    cancellable.invokeOnCancellation(RemoveOnCancellation(dispatcher, callback, 1))
                } else {
                    (delegate as Choreographer).postFrameCallback(callback)
                    cancellable.invokeOnCancellation(RemoveOnCancellation(this, callback, 2))
                }
                // getResult() gives COROUTINE_SUSPENDED until the callback resumes the continuation.
                return cancellable.getResult()
            }
            1 -> {
                val cancellable = CancellableWaiter(1, continuation!!.intercepted())
                cancellable.initCancellability()
                val awaiters = state as FrameAwaiters
                val awaiter = FrameAwaiter()
                awaiter.continuation = cancellable
                awaiter.onFrame = block
                val handle: DisposableHandle = awaiters.addAwaiter(awaiter, delegate as Function0<Any?>)
                cancellable.invokeOnCancellation(DisposeOnCancel(handle, 2))
                return cancellable.getResult()
            }
            else -> {
                val frame: WithFrameContinuation
                // a set sign bit marks a continuation being resumed; clear it and reuse it
                if (continuation is WithFrameContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    frame = continuation
                } else {
                    frame = WithFrameContinuation(this, continuation)
                }
                var outcome: Any? = frame.result
                val suspended = COROUTINE_SUSPENDED
                when (frame.label) {
                    0 -> {
                        Results.throwOnFailure(outcome)
                        val latch = state as Latch
                        // block is kept in frame.onFrame across the wait and restored in state 1.
                        frame.onFrame = block
                        frame.label = 1
                        // latch.isOpen is read under latch.lock. If the latch is already open, the wait is
                        // skipped.
                        val open: Boolean = synchronized(latch.lock) { latch.isOpen }
                        var waited: Any?
                        if (open) {
                            waited = Unit
                        } else {
                            val cancellable = CancellableWaiter(1, frame.intercepted())
                            cancellable.initCancellability()
                            // The waiter is queued under the same lock that guards the check;
                            // a latch opened since the check resumes it at once instead.
                            synchronized(latch.lock) {
                                if (latch.isOpen) {
                                    cancellable.resume(Unit)
                                } else {
                                    (latch.awaiters as ArrayList<Any?>).add(cancellable)
                                }
                            }
                            cancellable.invokeOnCancellation(RemoveOnCancellation(latch, cancellable, 7))
                            waited = cancellable.getResult()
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
                        block = frame.onFrame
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
                // frame.onFrame is cleared before the delegated call. State 2 returns the delegate's
                // result unchanged.
                frame.onFrame = null
                frame.label = 2
                outcome = next.withFrame(frame, block)
                if (outcome !== suspended) {
                    return outcome
                }
                return suspended
            }
        }
    }

    /**
     * The key is MonotonicFrameClock.Key for every variant, and the context methods below ignore variant.
     */
    override val key: CoroutineContext.Key<*>
        get() = MonotonicFrameClock.Key

    override fun plus(context: CoroutineContext): CoroutineContext {
        when (variant.toInt()) {
            0 -> return CoroutineContextOps.plus(this, context)
            1 -> return CoroutineContextOps.plus(this, context)
            else -> return CoroutineContextOps.plus(this, context)
        }
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        when (variant.toInt()) {
            0 -> return CoroutineContextOps.get(this, key)
            1 -> return CoroutineContextOps.get(this, key)
            else -> return CoroutineContextOps.get(this, key)
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        when (variant.toInt()) {
            0 -> return operation(initial, this)
            1 -> return operation(initial, this)
            else -> return operation(initial, this)
        }
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        when (variant.toInt()) {
            0 -> return CoroutineContextOps.minusKey(this, key)
            1 -> return CoroutineContextOps.minusKey(this, key)
            else -> return CoroutineContextOps.minusKey(this, key)
        }
    }

    @JvmField val variant: Byte
    @JvmField val delegate: Any?
    @JvmField val state: Any?

    constructor(delegate: ChoreographerFrameClock) {
        // Each variant 2 instance gets its own fresh Latch.
        variant = 2
        this.delegate = delegate
        state = Latch()
    }

    constructor(choreographer: Choreographer, state: AndroidUiDispatcher) {
        variant = 0
        this.delegate = choreographer
        this.state = state
    }

    constructor(delegate: Function0<Any?>) {
        variant = 1
        this.delegate = delegate
        state = FrameAwaiters()
    }

}
