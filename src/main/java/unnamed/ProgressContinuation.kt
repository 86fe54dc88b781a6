/*
 * Animates an AnchoredDraggableState to a threshold and may then snap it to snapTarget under its
 * drag mutex. label records the step: 0 is a fresh start, 1 is after the animation and 2 is after
 * the snap.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Two steps. For a positive threshold it waits through state.animateTo. Only for a threshold of exactly 0
 * can it then launch SnapToTarget through dragMutex.mutate.
 */
class ProgressContinuation : ContinuationBase, Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p2 as Continuation<Any?>?, (p1 as CoroutineScope?)) as ProgressContinuation).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        // The scope argument is ignored, and the copy starts at label 0.
        return ProgressContinuation(threshold, state, snapTarget, completion)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val unit = Unit
        val suspended = COROUTINE_SUSPENDED
        when (label.toInt()) {
            0 -> { Results.throwOnFailure(result)
                // A threshold of 0 or below skips the animation. A negative one also skips the
                // snap, so the run ends with Unit.
                if (threshold > 0.0f) {
                    label = 1
                    if (state.animateTo(threshold, state.currentValueState.value, this) === suspended) return suspended
                }
            }
            1 -> { Results.throwOnFailure(result) }
            2 -> { Results.throwOnFailure(result)
                return unit } else -> { Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null }
        }
        // With a threshold of 0.5 the animation runs, this test fails and the result is Unit.
        if (threshold == 0.0f) {
            label = 2
            // Null anchors skip the snap, and outcome stays Unit.
            val anchors: DraggableAnchors? = state.anchors
            var outcome: Any? = unit
            if (anchors != null) {
                val target = state.targetValueState.value
                // Work is launched only if targetValueState or currentValueState is not equal to snapTarget. When both already match,
                // nothing runs.
                if (target != snapTarget || state.currentValueState.value != snapTarget) {
                    outcome = state.dragMutex.mutate(MutatePriority.Default, SnapToTarget(state, snapTarget, anchors, null, 1), this)
                    // Any completed result of mutate is replaced by Unit.
                    if (outcome !== suspended) outcome = unit
                }
            }
            if (outcome === suspended) return suspended

        }
        return unit
    }
    /**
     * The label advances 0 to 1 to 2. Any other value reaches the illegal-state branch.
     */
    @JvmField var label: Byte = 0
    @JvmField val threshold: Float
    @JvmField val state: AnchoredDraggableState
    @JvmField val snapTarget: AnchorValue
    constructor(threshold: Float, state: AnchoredDraggableState, snapTarget: AnchorValue, completion: Continuation<*>?) : super(2, completion) {
        this.threshold = threshold
        this.state = state
        this.snapTarget = snapTarget
    }

}
