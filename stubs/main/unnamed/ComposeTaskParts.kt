// Stand-in for the Compose internals that GameTaskCoroutine's Compose cases use: interaction
// sources and press interactions, the text-input observation of a session, the popup's position
// tracking, the infinite-animation policy, the slide panel's offset animation, the text field's
// bring-into-view requester, tap detection, a scroll state's MutatorMutex and its
// priorities. Suspend calls take the continuation last and return COROUTINE_SUSPENDED or the value.
package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.withLock

/** PressInteraction.Press / .Release. */
class PressStart(@JvmField val position: Long)
class PressEnd(@JvmField val press: PressStart)

/** MutableInteractionSource: emit and the flow of interactions. */
class MutableInteractionSource {
    @JvmField val source: MutableSharedFlow<Any?> = MutableSharedFlow(extraBufferCapacity = 16)

    fun emit(interaction: Any?, continuation: Continuation<Any?>): Any? =
        suspend { source.emit(interaction) }.startCoroutineUninterceptedOrReturn(continuation)
}

/** The observation handle of a text-input session: started once observed. */
class ObservationHandle {
    @JvmField var started: Boolean = false
    fun start() {
        started = true
    }
    fun stop() {
        started = false
    }
}

/** The observer state of a session: its handle and the current observation. */
class ObserverState {
    @JvmField val handle = ObservationHandle()
    @JvmField val current = AtomicReference<Any?>(null)
}

/** What observes a text-input session. */
class ObservationTarget {
    @JvmField val observerState = ObserverState()
}

class ActiveObservation(@JvmField val state: ObserverState, @JvmField val handle: ObservationHandle)

/** On cancellation (kind 0): stops and clears the target's observation. */
class ObservationCanceller(@JvmField val scope: PlatformTextInputSessionScope?, @JvmField val target: ObservationTarget, @JvmField val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(cause: Any?): Any? {
        val state = target.observerState
        state.handle.stop()
        state.current.set(null)
        return Unit
    }
}

/** PopupLayout: where it is on screen and the view it is anchored to. */
open class PopupHost(@JvmField val ownerView: View) {
    @JvmField val screenLocation = IntArray(2)
    val isAttachedToWindow: Boolean get() = ownerView.isAttachedToWindow
    /** The stand-in renderer shows popups in the host's dialog layer: there is no window to move. */
    open fun updatePosition() {
    }
}

/** An empty frame callback (kind 10): the popup's frame wait needs no work per frame. */
class FrameCallback(@JvmField val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(frameTimeNanos: Any?): Any? = Unit
}

/** InfiniteAnimationPolicy's key: no policy is set in the stand-in. */
object FramePolicy : CoroutineContext.Key<kotlin.coroutines.CoroutineContext.Element>

object FramePolicyErrors {
    /** policy.onInfiniteOperation is not supported here. */
    @JvmStatic
    fun unsupported() {
        throw UnsupportedOperationException("infinite animation policy")
    }
}

/** An animation state and a request to animate it (the app's motion of case 5 runs through Motions). */
class MotionState(@JvmField val animatable: Animatable)
class MotionRequest(@JvmField val target: Any?, @JvmField val spec: AnimationSpec?)

object Motions {
    @JvmStatic
    fun perform(state: MotionState?, request: MotionRequest?, continuation: Continuation<Any?>?): Any? {
        if (state != null && request != null) state.animatable.animateTo(request.target, request.spec)
        return Unit
    }
}

/** A float Animatable with its animateTo taking the continuation. */
class OffsetAnimation(initial: Float) {
    private val animatable = Animatable(initial)
    val value: Float get() = animatable.value as Float
    fun animateTo(target: Float, continuation: Continuation<Any?>?): Any? = animatable.animateTo(target, null)
}

/** A panel shown or not. */
class PanelVisibility(@JvmField val shown: MutableState)

/** A sliding panel: its offset animation and visibility. */
class SlidePanel(@JvmField val offset: OffsetAnimation, @JvmField val visibility: PanelVisibility)

/** OffsetMapping (the identity mapping). */
open class OffsetMapping {
    open fun originalToTransformed(offset: Int): Int = offset
}

/** TextLayoutResultProxy (its layout). */
class TextLayoutResultProxy(@JvmField val layout: TextLayoutResult)

/** BringIntoViewRequester: bringIntoView asks for the rectangle to be brought into view. */
class BringIntoViewRequester {
    @JvmField var requested: Rect? = null
    fun bringIntoView(rect: Rect, continuation: Continuation<Any?>?): Any? {
        requested = rect
        return Unit
    }
}

/**
 * onTap of a text field (kind 1): remembers where it was tapped; onTap(position, count) of the tap
 * detectors hands the position on.
 */
open class TapHandler(@JvmField val controller: TextFieldSelectionManager?, @JvmField val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(position: Any?): Any? {
        controller?.tapPosition = position as Long
        return Unit
    }

    open fun onTap(position: Long, count: Int) {
        invoke(position)
    }
}

object Gestures {
    /** detectTapGestures(onTap): a press and release of one pointer is a tap at its position. */
    @JvmStatic
    fun detectTaps(scope: PointerInputScope?, onTap: TapHandler, continuation: Continuation<Any?>): Any? {
        if (scope == null) return Unit
        val link = PressGestureScopeImpl(scope)
        val tap = object : Function1<Any?, Any?> {
            override fun invoke(p1: Any?): Any? = onTap.invoke(p1)
        }
        return PointerInputScope.awaitEach(scope, ScopeTask(scope, link, null, tap, null), continuation)
    }
}

/** MutatePriority. */
enum class MutatePriority { Default, UserInput, PreventUserInput }

/**
 * MutatorMutex: the current mutator and the mutex the mutations hold. mutate runs the block with
 * the mutex held (one mutation at a time); the app's own copies of mutate (MutationRunner) install
 * their mutator in current first.
 */
class MutatorMutex {
    @JvmField val current = AtomicReference<Mutator?>(null)
    @JvmField val mutex = AsyncLock()

    fun mutate(priority: MutatePriority, block: Function2<Any?, Any?, Any?>?, continuation: Continuation<Any?>): Any? =
        suspend {
            mutex.mutex.withLock {
                if (block == null) Unit
                else kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { c -> block.invoke(this, c) }
            }
        }.startCoroutineUninterceptedOrReturn(continuation)

    /** tryMutateOrCancel: installs [entry], cancelling the mutation it replaces; a higher-priority one stays. */
    fun acquire(entry: Mutator) {
        while (true) {
            val old = current.get()
            if (old != null && !entry.canInterrupt(old)) {
                throw java.util.concurrent.CancellationException("Current mutation had a higher priority")
            }
            if (current.compareAndSet(old, entry)) {
                old?.job?.cancel(MutationInterruptedException("Mutation interrupted"))
                return
            }
        }
    }
}

/** A scrollable state with its MutatorMutex. */
class ScrollHost {
    @JvmField val mutatorLock = MutatorMutex()
}

/** MutatorMutex.Mutator: a mutation's priority and job. */
class Mutator(@JvmField val priority: MutatePriority, @JvmField val job: kotlinx.coroutines.Job) {
    fun canInterrupt(other: Mutator): Boolean = priority >= other.priority
}

/** MutationInterruptedException. */
class MutationInterruptedException(message: String) : java.util.concurrent.CancellationException(message)

// ---- ProgressContinuation's state (a material/foundation AnchoredDraggableState) ----

/** A value of the state (what it settles to). */
class AnchorValue(@JvmField val value: Any?)

/** DraggableAnchors: the anchors the state settles to. */
class DraggableAnchors(@JvmField val anchors: Map<Any?, Float>)

/**
 * AnchoredDraggableState: its current and target values, its anchors (null until set) and the
 * MutatorMutex its moves run under. animateTo settles on a target with a velocity; without
 * frames to animate, the value goes straight to the target.
 */
class AnchoredDraggableState(initial: AnchorValue) {
    @JvmField val currentValueState: MutableState = SnapshotStateKt.mutableStateOf(initial)
    @JvmField val targetValueState: MutableState = SnapshotStateKt.mutableStateOf(initial)
    @JvmField var anchors: DraggableAnchors? = null
    @JvmField val dragMutex: MutatorMutex = MutatorMutex()

    fun animateTo(velocity: Float, targetValue: Any?, continuation: Continuation<Any?>?): Any? {
        targetValueState.value = targetValue
        currentValueState.value = targetValue
        return Unit
    }
}

/** The move of the state to the filter value (kind 1): both current and target become it. */
class SnapToTarget(@JvmField val state: AnchoredDraggableState, @JvmField val target: AnchorValue, @JvmField val anchors: DraggableAnchors, completion: Continuation<Any?>?, @JvmField val kind: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        state.targetValueState.value = target
        state.currentValueState.value = target
        return Unit
    }
}
