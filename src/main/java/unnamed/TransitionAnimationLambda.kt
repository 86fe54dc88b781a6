package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Suspend lambda with three bodies chosen by kind; scope, amount and started live in fields so a
 * body can resume after it suspends. Kind 0 seeks a transition towards the back-stack entry below
 * the top, kind 1 animates an animatable to a target, and kind 2 runs a transition's frame loop.
 */
class TransitionAnimationLambda : ContinuationBase, Function2<CoroutineScope, Continuation<Unit>, Any?> {

    // Selects which of the three coroutine bodies this instance runs
    @JvmField
    val kind: Byte
    @JvmField
    val body: Any?

    // Kept in fields so a body can resume after it suspends
    @JvmField
    var scope: Any? = null
    @JvmField
    var amount: Float = 0.0f
    @JvmField
    var started: Boolean = false

    constructor(scope: Any?, amount: Float, body: Any?, completion: Continuation<*>?, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.scope = scope
        this.amount = amount
        this.body = body
    }

    /**
     * Kind 2 captures only the transition; its scope is taken from the receiver in create.
     */
    constructor(transition: Transition, completion: Continuation<*>?) : super(2, completion) {
        this.kind = 2.toByte()
        this.body = transition
    }

    override fun invoke(receiver: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // Each call runs on a fresh copy made by create, so separate calls never share the resume
        // fields.
        return (create(continuation, receiver) as TransitionAnimationLambda).invokeSuspend(Unit)
    }

    override fun create(continuation: Continuation<*>?, receiver: Any?): Continuation<*> {
        val result: Continuation<*> = when (kind.toInt()) {
            0 -> TransitionAnimationLambda(scope as SeekableTransitionState, amount, body as State, continuation, 0.toByte())
            1 -> TransitionAnimationLambda(scope as AnimationHolder, amount, body as AnimationSpec, continuation, 1.toByte())
            else -> {
                val lambda = TransitionAnimationLambda(body as Transition, continuation)
                // Only kind 2 takes the receiver as its scope; kinds 0 and 1 keep the scope they
                // captured.
                lambda.scope = receiver
                lambda
            }
        }
        return result
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                // Set means this is a resume after the suspending call, so only the result is
                // checked before finishing.
                if (started) {
                    Results.throwOnFailure(result)
                    return Unit
                }
                Results.throwOnFailure(result)
                val entries = body as State
                // With fewer than two entries nothing runs. With three entries the target is the
                // one at index 1.
                if ((entries.value as List<*>).size > 1) {
                    // Moves towards the entry just below the top of the list
                    val entry = (entries.value as List<*>)[(entries.value as List<*>).size - 2] as NavBackStackEntry
                    val seekableState = scope as SeekableTransitionState
                    val fraction = amount
                    // Set before the call so a resume lands in the finishing branch above.
                    started = true
                    if (seekableState.transitionTo(fraction, entry, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            1 -> {
                if (started) {
                    Results.throwOnFailure(result)
                    return Unit
                }
                Results.throwOnFailure(result)
                val animatable = (scope as AnimationHolder).animatable as Animatable
                val target = amount
                val spec = body as AnimationSpec
                started = true
                if (Animatable.animateTo(animatable, target, spec, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            else -> {
                val loopScope: CoroutineScope
                var durationScale: Float

                if (started) {
                    durationScale = amount
                    loopScope = scope as CoroutineScope
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    loopScope = scope as CoroutineScope
                    // Computed once on first entry; a resume reuses the saved amount, so the value
                    // stays the same for the whole loop.
                    durationScale = AnimationRunner.durationScale(loopScope.coroutineContext)
                }
                // Runs one frame callback per frame while the scope stays active
                while (loopScope.isActive) {
                    val transition = body as Transition
                    val scale = durationScale
                    val onFrame = Check(transition, scale)
                    // Saved before suspending so a resume continues the loop with the same scope
                    // and value.
                    scope = loopScope
                    amount = scale
                    started = true
                    val frameClock = FrameClocks.monotonicFrameClock(context)
                    val frameResult = frameClock.withFrameNanos(this, onFrame)
                    if (frameResult === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
        }
    }
}
