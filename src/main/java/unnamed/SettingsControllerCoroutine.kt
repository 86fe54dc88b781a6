/*
 * Each mode makes one suspending call and returns Unit once that call completes without
 * suspending. Mode 0 reads the two text values and runs a SettingsTask under withContext on the
 * repository's dispatcher. Any other mode casts the input host's keyTarget to KeySender and sends
 * it a single code. started marks that the call was issued, so a resume only rethrows a failed
 * result and returns Unit.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Two coroutine bodies share this class. Mode 0 saves the two text values through the repository,
 * and any other mode asks the board for its position (command 0x42). create keeps the mode of the instance it is called on.
 */
class SettingsControllerCoroutine(
    val controller: SettingsController,
    completion: Continuation<Any?>?,
    val mode: Byte
) : ContinuationBase(2, completion), TwoArgFunction {
    /**
     * Set just before the single suspending call. An instance that is resumed never issues the
     * call again.
     */
    var started = false

    override fun invoke(value: Any?, completion: Any?): Any? {
        val mode = this.mode
        val unit = Unit
        val continuation = completion as Continuation<Any?>
        when (mode.toInt()) {
            0 -> return (create(continuation, value) as SettingsControllerCoroutine).invokeSuspend(unit)
            else -> return (create(continuation, value) as SettingsControllerCoroutine).invokeSuspend(unit)
        }
    }

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val mode = this.mode
        val controller = this.controller
        // Any mode other than 0 gives a copy with mode 1, and the same controller object is passed
        // to it.
        when (mode.toInt()) {
            0 -> return SettingsControllerCoroutine(controller, completion, 0)
            else -> return SettingsControllerCoroutine(controller, completion, 1)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val mode = this.mode
        // outcome stays Unit unless the call suspends, so the return value of withContext or
        // sendKeys is never passed on.
        var outcome: Any? = Unit
        val controller = this.controller
        val suspended = COROUTINE_SUSPENDED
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
                    val repository = controller.repository
                    // Both values are read and cast to String before withContext runs, so the task
                    // receives the values present at that moment.
                    val white = controller.primaryText.value as String
                    val black = controller.secondaryText.value as String
                    this.started = true
                    // This runner is the continuation, so a suspended save resumes it with started
                    // already true.
                    val saved = CoroutineBuilders.withContext(
                        repository.dispatcher,
                        SettingsTask(repository, white, black, null, 1),
                        this
                    )
                    if (saved === suspended) {
                        outcome = suspended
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
                    // keyTarget must be a KeySender. Any other type makes this cast throw before
                    // started is set.
                    val keySender = controller.inputHost.keyTarget as KeySender
                    // sendKeys takes an IntArray, which here holds a single code.
                    val codes = intArrayOf(0x42)
                    this.started = true
                    if (keySender.sendKeys(codes, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
