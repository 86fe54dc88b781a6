/*
 * Wraps one of two controller actions as a restartable suspend block. call asks create for a fresh
 * copy and starts it with invokeSuspend, which runs firstAction when selector is 0 and
 * secondAction for any other value. The started flag is the only state kept across a suspension.
 * When the action suspends, the later resume sees started true, checks the resumed result for
 * failure and returns Unit without running the action again.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that runs the controller's first or second action, chosen by [selector].
 */
class ScreenActionCoroutine(
    @JvmField val model: ScreenModel?,
    continuation: Continuation<Any?>?,
    @JvmField val selector: Byte
) : ContinuationBase(2, continuation), TwoArgFunction {
    /**
     * Set just before the action runs, so that a resume after a suspension takes the finish-only
     * path instead of executing the action a second time.
     */
    @JvmField var started: Boolean = false

    /**
     * The scope is only passed to create. Each call runs a fresh copy with started false.
     */
    override fun call(p1: Any?, p2: Any?): Any? {
        val selector = this.selector
        val unit = Unit
        val scope = p1 as CoroutineScope?
        val continuation = p2 as Continuation<Any?>?
        when (selector.toInt()) {
            0 -> return (create(continuation, scope) as ScreenActionCoroutine).invokeSuspend(unit)
            else -> return (create(continuation, scope) as ScreenActionCoroutine).invokeSuspend(unit)
        }
    }

    override fun create(continuation: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val selector = this.selector
        val model = this.model
        when (selector.toInt()) {
            // Any selector other than 0 becomes 1 in the copy. The same model reference is handed
            // to the copy, and the copy starts with started false.
            0 -> return ScreenActionCoroutine(model, continuation, 0.toByte())
            else -> return ScreenActionCoroutine(model, continuation, 1.toByte())
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val selector = this.selector
        val model = this.model
        var returnValue: Any? = null
        val suspended: Any = COROUTINE_SUSPENDED
        val unit: Any = Unit
        when (selector.toInt()) {
            0 -> {
                // On first entry started is false, so the else branch runs the action. On a resume
                // after suspension started is true, and only the failure check on the resumed
                // result remains.
                val resumed = started
                if (resumed) {
                    if (!resumed) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val controller = model!!.controller
                    started = true
                    // The action gets this block as its continuation. If it returns
                    // COROUTINE_SUSPENDED, the block returns that marker too, and it is later
                    // resumed through invokeSuspend with the action's result.
                    val outcome = controller.firstAction.execute(this)
                    if (outcome == suspended) {
                        return suspended
                    }
                }
                // A non-suspending action's own return value is dropped, and this branch completes
                // with Unit.
                returnValue = unit
                return returnValue
            }
            else -> {
                val resumed = started
                if (resumed) {
                    if (!resumed) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val controller = model!!.controller
                    started = true
                    // Same steps as selector 0, but with secondAction; any selector other than 0
                    // lands here.
                    val outcome = controller.secondAction.execute(this)
                    if (outcome == suspended) {
                        return suspended
                    }
                }
                returnValue = unit
                return returnValue
            }
        }
    }
}
