/*
 * Drives one suspending call per run: in cases 0 and 1 it animates an Animatable held by the
 * ThumbNode toward the stored float, and in case 2 it asks the scroll-capture node's semantics to
 * scroll by that float and gives back the amount from the returned Offset. invoke builds a fresh
 * instance through create and starts it with invokeSuspend(Unit). The invoked flag records that
 * the suspending call was made, so a resume skips the setup and only reads the result. Fields
 * value and receiver carry the input across the suspension.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body with three cases chosen by caseIndex. Cases 0 and 1 act on a ThumbNode receiver and
 * differ only in which target they read (sizeAnim or offsetAnim). Case 2 acts on a ComposeScrollCaptureCallback receiver and returns a
 * Float.
 */
class FloatContinuation : ContinuationBase, Function2<Any?, Any?, Any?> {
    /**
     * p2 is the completion. In cases 0 and 1, create ignores p1 and reuses this.value. In case 2,
     * p1 must be a Number, or the cast throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex.toInt()) {
            0 -> return (create(p2 as Continuation<Any?>?, p1 as CoroutineScope?) as FloatContinuation).invokeSuspend(Unit)
            1 -> return (create(p2 as Continuation<Any?>?, p1 as CoroutineScope?) as FloatContinuation).invokeSuspend(Unit)
            else -> return (create(p2 as Continuation<Any?>?, (p1 as Number).toFloat()) as FloatContinuation).invokeSuspend(Unit)
        }
    }

    /**
     * Each call returns a new instance with invoked false. Cases 0 and 1 copy this.value, and case
     * 2 takes its value from the argument instead.
     */
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        when (caseIndex.toInt()) {
            0 -> return FloatContinuation(receiver as ThumbNode, this.value, completion, 0)
            1 -> return FloatContinuation(receiver as ThumbNode, this.value, completion, 1)
            else -> {
                val continuation = FloatContinuation(receiver as ComposeScrollCaptureCallback, completion)
                continuation.value = (value as Number).toFloat()
                return continuation
            }
        }
    }

    /**
     * Each case has one suspension point. A first entry runs the setup, and a resume comes back
     * with that call's result in result.
     */
    override fun invokeSuspend(result: Any?): Any? {
        var outcome: Any? = result
        val unit = Unit
        val suspended = COROUTINE_SUSPENDED

        when (caseIndex.toInt()) {
            0 -> {
                val owner = receiver as ThumbNode
                val wasInvoked = invoked
                if (wasInvoked) {
                    if (!wasInvoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(outcome)
                } else {
                    Results.throwOnFailure(outcome)
                    val sizeAnim: Animatable? = owner.sizeAnim
                    // A null sizeAnim ends the run with Unit, without suspending and without
                    // setting invoked.
                    if (sizeAnim == null) return unit
                    val value: Float = this.value
                    // When owner.isPressed is set, SwitchKt.SnapSpec is used in place of the spec held in owner.animationSpec.
                    val animationSpec: AnimationSpec = if (owner.isPressed) SwitchKt.SnapSpec else owner.animationSpec
                    // invoked is set before the call, so a resume through this continuation lands
                    // in the result branch instead of starting a second animation.
                    invoked = true
                    outcome = Animatable.animateTo(sizeAnim, value, animationSpec, this)
                    if (outcome === suspended) return suspended
                }
                (outcome as AnimationResult)

                // The AnimationResult is only cast, and the body returns Unit.
                return unit
            }
            // Same flow as case 0, but it drives owner.offsetAnim, and a null offsetAnim ends the
            // run with Unit.
            1 -> {
                val owner = receiver as ThumbNode
                val wasInvoked = invoked
                if (wasInvoked) {
                    if (!wasInvoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(outcome)
                } else {
                    Results.throwOnFailure(outcome)
                    val offsetAnim: Animatable? = owner.offsetAnim
                    if (offsetAnim == null) return unit
                    val value: Float = this.value
                    val animationSpec: AnimationSpec = if (owner.isPressed) SwitchKt.SnapSpec else owner.animationSpec
                    invoked = true
                    outcome = Animatable.animateTo(offsetAnim, value, animationSpec, this)
                    if (outcome === suspended) return suspended
                }
                (outcome as AnimationResult)

                return unit
            }
            else -> {
                val owner = receiver as ComposeScrollCaptureCallback
                val wasInvoked = invoked
                if (wasInvoked) {
                    if (!wasInvoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(outcome)
                } else {
                    Results.throwOnFailure(outcome)
                    val value: Float = this.value
                    // A missing function under key SemanticsActions.ScrollByOffset throws with "Required value was null." instead
                    // of returning.
                    val scrollByOffset = owner.node.unmergedConfig.props.get(SemanticsActions.ScrollByOffset) as Function2<Any?, Any?, Any?>? ?: throw IllegalStateException("Required value was null.")
                    owner.node.unmergedConfig.get(SemanticsProperties.VerticalScrollAxisRange) as ScrollAxisRange
                    // the float travels packed into the low 32 bits of the Offset value
                    val packed = Offset(value.toRawBits().toLong() and 4294967295L)
                    invoked = true
                    // The returned Offset is the result both here and after a resume, and it is
                    // read the same way below.
                    outcome = scrollByOffset.invoke(packed, this)
                    if (outcome === suspended) return suspended
                }
                val packedResult = outcome as Offset
                // This reverses the packing by taking only the low 32 bits as float bits. A packed
                // value of 0x3F800000 gives 1.0f, and any high bits are dropped.
                return Float.fromBits((packedResult.packedValue and 4294967295L).toInt())
            }
        }

    }
    /**
     * This is false on a fresh instance and stays true once the suspending call has been made.
     */
    @JvmField var invoked: Boolean = false
    /**
     * This holds the animation target for cases 0 and 1 and the scroll amount for case 2. It stays
     * 0.0f in case 2 until create sets it.
     */
    @JvmField var value: Float = 0.0f
    /**
     * Only 0, 1 and 2 are used, and the value decides how receiver is cast.
     */
    @JvmField val caseIndex: Byte
    @JvmField val receiver: Any?
    constructor(owner: ThumbNode, value: Float, completion: Continuation<*>?, caseIndex: Byte) : super(2, completion) {
        this.caseIndex = caseIndex
        this.receiver = owner
        this.value = value
    }

    constructor(receiver: ComposeScrollCaptureCallback, completion: Continuation<*>?) : super(2, completion) {
        this.caseIndex = 2
        this.receiver = receiver
    }

}
