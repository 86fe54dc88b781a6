/*
 * Performs a call through caller.safeCall with handler and reports the result as a Pair. The body
 * is a state machine on label: 0 starts the call, 1 resumes with the call's result, and 2 resumes
 * with the handler's result after a failure. An error thrown by the call, or a result that is not
 * an Outcome, leads to the handler step. failure keeps the error across that step's suspension so
 * it can be attached afterwards.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Runs handler through caller.safeCall and always returns a Pair with true. On failure,
 * a fresh copy of handler maps the error to an integer code, which becomes a FailureOutcome with the error
 * as its cause.
 */
class SafeCallRunner(
    val caller: SafeCallHost,
    val handler: FailureHandler,
    val isWithDisplayMessage: Boolean,
    completion: Continuation<Any?>?
) : ContinuationBase(1, completion), Function1<Any?, Any?> {
    var failure: Throwable? = null
    var label: Byte = 0

    /**
     * invoke ignores this instance's label and failure. It starts a new runner at label 0 with the
     * same caller, handler and flag.
     */
    override fun invoke(completion: Any?): Any? {
        val continuation = completion as Continuation<Any?>
        val handler = this.handler
        val isWithDisplayMessage = this.isWithDisplayMessage
        return SafeCallRunner(caller, handler, isWithDisplayMessage, continuation).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        val state = this.label
        val handler = this.handler
        val suspended = COROUTINE_SUSPENDED
        val finalOutcome: Outcome? = run done@{
            var cause: Throwable? = null
            run recovered@{
                var error: Throwable? = null
                run failed@{
                    if (state.toInt() != 0) {
                        if (state.toInt() != 1) {
                            if (state.toInt() == 2) {
                                cause = this.failure
                                Results.throwOnFailure(outcome)
                                return@recovered
                            }
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        try {
                            Results.throwOnFailure(outcome)
                        } catch (e: Throwable) {
                            error = e
                            return@failed
                        }
                    } else {
                        Results.throwOnFailure(outcome)
                        try {
                            val caller = this.caller
                            // label is set to 1 before the call, so a suspended safeCall resumes
                            // in the label 1 branch, where a failed result is caught like a thrown
                            // one.
                            this.label = 1
                            outcome = caller.safeCall(true, handler, this)
                            if (outcome === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            error = e
                            return@failed
                        }
                    }
                    try {
                        // A null result passes this cast and gives Pair(null, true). A value of
                        // any other non-Outcome type throws here and is handled as a failure.
                        return@done outcome as Outcome?
                    } catch (e: Throwable) {
                        error = e
                    }
                }
                // on failure the handler turns the error into a code that is reported with its cause
                this.failure = error
                this.label = 2
                // label 2 is set before the handler copy runs. If that copy suspends, the value it
                // resumes with is the code, and failure supplies the cause.
                val handled = (handler.create(this, isWithDisplayMessage) as FailureHandler).invokeSuspend(Unit)
                if (handled === suspended) {
                    return suspended
                }
                outcome = handled
                cause = error
            }
            // The handler's result must be a Number. For example, a code of 3 with error e gives
            // FailureOutcome(e, 3).
            val code = (outcome as Number).toInt()
            FailureOutcome(cause, code)
        }
        // On the success path the Outcome from safeCall is paired with true in the same way.
        return Pair(finalOutcome, true)
    }
}
