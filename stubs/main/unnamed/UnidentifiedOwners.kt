/*
 * Stand-ins for owners that the app uses but whose origin is not identified:
 * the hook runner of SharedSuspendBlock case 4, the guarded call of SafeCallRunner, the screen
 * actions of ScreenActionCoroutine and the timed button of DelayedNotifier. Nothing in the app
 * creates them; only the members those callers use are declared.
 */
package unnamed

import kotlin.coroutines.Continuation

/** Holds the suspend hooks run before and after a [TaskBody]. */
class TaskRunner(
    @JvmField var beforeHook: Function1<Any?, Any?>?,
    @JvmField var afterHook: Function1<Any?, Any?>?
)

/** `suspend TaskRunner.() -> Unit`, with the continuation passed explicitly. */
fun interface TaskBody {
    fun run(runner: TaskRunner, cont: Any?): Any?
}

interface SafeCallHost {
    fun safeCall(flag: Boolean, handler: FailureHandler, cont: Any?): Any?
}

/** The suspend block that maps a failure to a code (a Number). */
abstract class FailureHandler(arity: Int, completion: Continuation<Any?>?) : ContinuationBase(arity, completion)

open class Outcome

class FailureOutcome(@JvmField val cause: Throwable?, @JvmField val code: Int) : Outcome()

interface ScreenModel {
    val controller: ScreenController
}

interface ScreenController {
    val firstAction: ScreenAction
    val secondAction: ScreenAction
}

fun interface ScreenAction {
    fun execute(cont: Any?): Any?
}

interface ConsentButton {
    val eventSink: ConsentEvents?
}

fun interface ConsentEvents {
    fun emit(event: Any?)
}

class TimeEvent(@JvmField val duration: Long)

class EventWrapper(@JvmField val event: TimeEvent)
