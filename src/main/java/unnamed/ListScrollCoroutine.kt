/*
 * Scrolls a LazyListState once, with the target chosen by mode. Mode 0 targets the last index of
 * the list held in state, and any other mode targets the integer held in state. invoke goes
 * through create to make a fresh instance with the same scroller, state and mode, then runs it.
 * invokeSuspend makes at most one scrollToIndex call and returns Unit when it finishes without
 * suspending. started marks that the call was made, so a resume only rethrows a failed result and
 * returns Unit.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ListScrollCoroutine(
    val scroller: LazyListState,
    val state: State,
    completion: Continuation<Any?>?,
    val mode: Byte
) : ContinuationBase(2, completion), TwoArgFunction {
    /**
     * Set only just before scrollToIndex. An instance that skips the scroll because the list is
     * empty or the index is negative returns Unit without setting it.
     */
    var started = false

    override fun invoke(value: Any?, completion: Any?): Any? {
        val mode = this.mode
        val unit = Unit
        val continuation = completion as Continuation<Any?>
        when (mode.toInt()) {
            // Both branches do the same thing. The mode only matters inside create and
            // invokeSuspend.
            0 -> return (create(continuation, value) as ListScrollCoroutine).invokeSuspend(unit)
            else -> return (create(continuation, value) as ListScrollCoroutine).invokeSuspend(unit)
        }
    }

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val mode = this.mode
        val state = this.state
        val scroller = this.scroller
        // Any mode other than 0 gives a copy with mode 1. Every copy receives the same scroller
        // and state objects.
        when (mode.toInt()) {
            0 -> return ListScrollCoroutine(scroller, state, completion, 0)
            else -> return ListScrollCoroutine(scroller, state, completion, 1)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val mode = this.mode
        // outcome stays Unit unless scrollToIndex suspends, so the scroll's own return value is
        // never passed on.
        var outcome: Any? = Unit
        val scroller = this.scroller
        val suspended = COROUTINE_SUSPENDED
        val state: State = this.state
        when (mode.toInt()) {
            0 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        Results.throwOnFailure(result)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    Results.throwOnFailure(result)
                    // scrolls to the last item of the list
                    if (!(state.value as List<*>).isEmpty()) {
                        // A list of 5 items gives lastIndex 4, which is passed to scrollToIndex.
                        val lastIndex = (state.value as List<*>).lastIndex
                        this.started = true
                        if (scroller.scrollToIndex(lastIndex, this) === suspended) {
                            outcome = suspended
                        }
                    }
                }
                return outcome
            }
            else -> {
                val started = this.started
                if (started) {
                    if (started) {
                        Results.throwOnFailure(result)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    Results.throwOnFailure(result)
                    // scrolls to the stored index unless it is negative
                    if ((state.value as Number).toInt() >= 0) {
                        // A stored value of 3 scrolls to index 3. A stored value of -1 skips the
                        // scroll and returns Unit.
                        val index = (state.value as Number).toInt()
                        this.started = true
                        if (scroller.scrollToIndex(index, this) === suspended) {
                            outcome = suspended
                        }
                    }
                }
                return outcome
            }
        }
    }
}
