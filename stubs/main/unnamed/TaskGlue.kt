// Stand-ins for the library glue that GameTaskCoroutine's unidentified cases 12, 21, 22, 24 and 26
// name (kotlinx / AndroidX internals kept there): types and the members called.
package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope

/** The unused middle argument of GameTaskCoroutine's case-12 constructor (always passed null). */
class ExtraArgument private constructor()

/** The scope handed to a case-22 request block. */
interface RequestScope

/** A pending result whose handle is marked consumed once case 24's block has produced it. */
class PendingResult(@JvmField val handle: Handle) {
    class Handle {
        @JvmField
        val consumed: Any = AtomicBoolean(false)
    }
}

/** Something that runs itself in a scope (case 26). */
interface ScopedRunner {
    fun runIn(scope: CoroutineScope?, completion: kotlin.coroutines.Continuation<Any?>): Any?
}

/** The side job case 21 launches beside its await (its body is not identified: it completes at once). */
class BackgroundBlock(arity: Int, completion: kotlin.coroutines.Continuation<Any?>?) :
    ContinuationBase(arity, completion), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p2 as kotlin.coroutines.Continuation<*>, p1) as BackgroundBlock).invokeSuspend(Unit)

    override fun create(completion: kotlin.coroutines.Continuation<*>?, value: Any?): kotlin.coroutines.Continuation<*> =
        BackgroundBlock(2, completion as kotlin.coroutines.Continuation<Any?>?)

    override fun invokeSuspend(result: Any?): Any? {
        Results.throwOnFailure(result)
        return Unit
    }
}
