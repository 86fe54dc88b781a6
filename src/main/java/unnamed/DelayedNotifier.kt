/*
 * Waits for duration in two delays and then, if the button has an event sink, sends it a TimeEvent
 * carrying that duration inside an EventWrapper. invoke builds a fresh instance through create and
 * starts it. label records which delay the instance will resume from.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class DelayedNotifier(
    val duration: Long,
    val button: ConsentButton,
    completion: Continuation<Any?>?
) : ContinuationBase(2, completion), TwoArgFunction {
    /**
     * 0 means not started, 1 means waiting for duration - 8, and 2 means waiting for the final 8.
     * Any other value makes a resume throw.
     */
    var label: Byte = 0

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(completion as Continuation<Any?>, value) as DelayedNotifier).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return DelayedNotifier(duration, button, completion)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val state = this.label
        val duration = this.duration
        val suspended = COROUTINE_SUSPENDED
        if (state.toInt() == 2) {
            Results.throwOnFailure(result)
        } else {
            if (state.toInt() != 0) {
                if (state.toInt() != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Results.throwOnFailure(result)
            } else {
                Results.throwOnFailure(result)
                this.label = 1
                // For a duration of 100, this waits 92 and the delay below waits 8, so 100 in all.
                if (Delays.delay(duration - 8L, this) === suspended) {
                    return suspended
                }
            }
            // the last 8 units are waited for separately
            this.label = 2
            if (Delays.delay(8L, this) === suspended) {
                return suspended
            }
        }
        // The sink is read only after both delays, so whether an event is sent depends on the sink
        // present at that moment.
        val sink = button.eventSink
        if (sink != null) {
            val event = TimeEvent(duration)
            sink.emit(EventWrapper(event))
        }
        return Unit
    }
}
