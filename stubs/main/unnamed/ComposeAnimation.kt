// Stand-in for Compose animation-core (AnimationSpec, spring/snap specs, Animatable, AnimationResult,
// Transition's frame loop parts, the duration scale) and the runtime's DefaultChoreographerFrameClock,
// the main looper's MonotonicFrameClock: what the app's animation lambdas call. The stand-in renderer
// builds plain Android views, so an animation here goes straight to its target (no frames are
// spent); the frame clock waits for the next Choreographer frame.
package unnamed

import android.view.Choreographer
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.suspendCancellableCoroutine

/** AnimationSpec. */
open class AnimationSpec

/** SpringSpec: damping ratio, stiffness and visibility threshold. */
class SpringSpec(@JvmField val dampingRatio: Float, @JvmField val stiffness: Float, @JvmField val visibilityThreshold: Any?) : AnimationSpec()

/** SnapSpec. */
class SnapSpec(@JvmField val delay: Int) : AnimationSpec()

/** The shared specs kept as statics: foundation's magnifier spring and material3 Switch's snap. */
object SelectionMagnifierKt {
    @JvmField val MagnifierSpringSpec: AnimationSpec = SpringSpec(1f, 1500f, null)
}

object SwitchKt {
    @JvmField val SnapSpec: AnimationSpec = SnapSpec(0)
}

/** AnimationResult: the value reached and why the animation ended (0 = finished). */
class AnimationResult(@JvmField val endState: Any?, @JvmField val endReason: Int)

/**
 * Animatable: a value animated towards a target. Without frames to spend, animateTo sets the
 * value to the target at once and reports the animation finished.
 */
open class Animatable(initial: Any?) {
    private val valueState = SnapshotMutableStateImpl(initial)
    private val targetState = SnapshotMutableStateImpl(initial)

    /** The target value as a state. */
    val current: State get() = targetState

    val value: Any? get() = valueState.value
    val targetValue: Any? get() = targetState.value

    /** The current value. */
    fun snapshot(): Any? = valueState.value

    fun snapTo(target: Any?) {
        targetState.value = target
        valueState.value = target
    }

    fun animateTo(target: Any?, spec: AnimationSpec?): AnimationResult {
        snapTo(target)
        return AnimationResult(target, 0)
    }

    companion object {
        /** animateTo(target, spec) with the continuation last; the stand-in never suspends here. */
        @JvmStatic
        fun animateTo(animatable: Animatable, target: Any?, spec: AnimationSpec?, continuation: Continuation<*>?): Any? =
            animatable.animateTo(target, spec)
    }
}

/** A holder of an Animatable (the ripple's state layer). */
class AnimationHolder(@JvmField val animatable: Any?)

/** navigation's NavBackStackEntry: only cast here. */
class NavBackStackEntry(@JvmField val id: String)

/** SeekableTransitionState: seeks the transition towards a target by a fraction. */
class SeekableTransitionState {
    @JvmField var fraction: Float = 0f
    @JvmField var target: Any? = null

    fun transitionTo(fraction: Float, target: Any?, continuation: Continuation<*>?): Any? {
        this.fraction = fraction
        this.target = target
        return Unit
    }
}

/** Transition: whether it is being seeked, and its frame step. */
open class Transition {
    @JvmField var isSeeking: Boolean = false
    @JvmField var lastFrameNanos: Long = -1L
    @JvmField var durationScale: Float = 1f

    open fun onFrame(frameTimeNanos: Long, durationScale: Float) {
        lastFrameNanos = frameTimeNanos
        this.durationScale = durationScale
    }
}

/** The Transition frame callback (runs the frame unless seeking). */
class Check(@JvmField val clock: Transition, @JvmField val durationScale: Float) : Function1<Any?, Any?> {
    override fun invoke(frameTimeNanos: Any?): Any? {
        if (!clock.isSeeking) clock.onFrame(frameTimeNanos as Long, durationScale)
        return Unit
    }
}

object AnimationRunner {
    /** The context's motion duration scale; the stand-in sets none, so 1. */
    @JvmStatic
    fun durationScale(context: CoroutineContext): Float = 1f
}

/**
 * DefaultChoreographerFrameClock, the MonotonicFrameClock of the main looper: withFrameNanos waits
 * for the next Choreographer frame and runs the callback with the frame time. The
 * app calls it as withFrameNanos, withFrame and awaitFrame, with the continuation passed.
 */
open class DefaultChoreographerFrameClock : AbstractCoroutineContextElement(MonotonicFrameClock), MonotonicFrameClock {

    open suspend fun withFrameNanos(onFrame: Function1<Any?, Any?>): Any? = suspendCancellableCoroutine { cont ->
        val callback = Choreographer.FrameCallback { nanos -> cont.resumeWith(runCatching { onFrame.invoke(nanos) }) }
        val choreographer = Choreographer.getInstance()
        choreographer.postFrameCallback(callback)
        cont.invokeOnCancellation { choreographer.removeFrameCallback(callback) }
    }

    fun withFrameNanos(continuation: Continuation<Any?>, onFrame: Function1<Any?, Any?>): Any? =
        suspend { withFrameNanos(onFrame) }.startCoroutineUninterceptedOrReturn(continuation)

    fun withFrame(continuation: Continuation<Any?>, onFrame: Function1<Any?, Any?>): Any? = withFrameNanos(continuation, onFrame)
    fun awaitFrame(continuation: Continuation<Any?>, onFrame: Function1<Any?, Any?>): Any? = withFrameNanos(continuation, onFrame)
}

/** monotonicFrameClock of a context: its frame clock when that is a DefaultChoreographerFrameClock, else the main-looper one. */
object FrameClocks {
    private val mainClock by lazy { DefaultChoreographerFrameClock() }

    @JvmStatic
    fun monotonicFrameClock(context: CoroutineContext): DefaultChoreographerFrameClock = context[MonotonicFrameClock] as? DefaultChoreographerFrameClock ?: mainClock
}

/** material3 Switch's ThumbNode: its animation spec, whether it is pressed, and its offset and size Animatables. */
class ThumbNode {
    @JvmField var animationSpec: AnimationSpec = SelectionMagnifierKt.MagnifierSpringSpec
    @JvmField var isPressed: Boolean = false
    @JvmField var offsetAnim: Animatable? = null
    @JvmField var sizeAnim: Animatable? = null
}

/**
 * The inner launch block of animateValueAsState (lambda kind 1): animates towards the new
 * target unless it is already the target, then hands the reached value to the listener, if any.
 */
class ItemUpdater(
    @JvmField val item: Any?,
    @JvmField val animatable: Animatable,
    @JvmField val specState: State,
    @JvmField val listenerState: State,
    completion: Continuation<Any?>?,
    @JvmField val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        if (item != animatable.targetValue) {
            animatable.animateTo(item, specState.value as AnimationSpec?)
            @Suppress("UNCHECKED_CAST")
            (listenerState.value as Function1<Any?, Any?>?)?.invoke(animatable.value)
        }
        return Unit
    }
}
