package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The stdlib's ContinuationImpl (internal in kotlin-stdlib): the base of the hand-written state
 * machines of suspend functions. resumeWith runs invokeSuspend in a loop: when the step returns a
 * value (or throws), the completion is resumed with it, and a completion that is itself one of these
 * frames runs in the same loop instead of recursing. invokeSuspend gets the stdlib's raw form of the
 * result (the value, or a kotlin.Result.Failure), so Results.throwOnFailure works on it.
 * The stdlib's intercepted() only knows its own ContinuationImpl, so kotlinx resumes these frames
 * without dispatching them; resumeWith therefore hands the run to the context's dispatcher when that
 * dispatcher asks for a dispatch, as kotlinx's DispatchedContinuation would.
 */
abstract class ContinuationImpl(completion: Continuation<*>?) : Continuation<Any?>, java.io.Serializable {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val completion: Continuation<Any?>? = completion as Continuation<Any?>?

    abstract fun invokeSuspend(result: Any?): Any?

    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    /** The context the step runs in (the lambdas' callContext). */
    val callContext: CoroutineContext
        get() = context

    final override fun resumeWith(result: Result<Any?>) {
        val raw = result.exceptionOrNull()?.let { Results.failure(it) } ?: result.getOrNull()
        val context = context
        val dispatcher = context[ContinuationInterceptor] as? CoroutineDispatcher
        if (dispatcher != null && dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, Runnable { runSteps(raw) })
        } else {
            runSteps(raw)
        }
    }

    private fun runSteps(result: Any?) {
        var current: ContinuationImpl = this
        var param = result
        while (true) {
            val next = current.completion
                ?: throw IllegalStateException("Trying to resume a continuation without completion")
            val outcome: Result<Any?> = try {
                val value = current.invokeSuspend(param)
                if (value === COROUTINE_SUSPENDED) return
                Result.success(value)
            } catch (e: Throwable) {
                Result.failure(e)
            }
            if (next is ContinuationImpl) {
                current = next
                param = outcome.exceptionOrNull()?.let { Results.failure(it) } ?: outcome.getOrNull()
            } else {
                next.resumeWith(outcome)
                return
            }
        }
    }

    override fun toString(): String = "Continuation at " + javaClass.name
}
