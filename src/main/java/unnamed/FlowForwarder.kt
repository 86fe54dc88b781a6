/*
 * Drains a channel and, for each received value, launches an ItemUpdater in the CoroutineScope
 * passed to invoke, so each update runs in its own coroutine while the loop keeps receiving. When
 * another value is already buffered, that value is used instead of the one just received. started,
 * iterator and scope are saved in fields before each hasNext, so a suspended hasNext resumes the
 * loop with the same iterator. The loop ends when hasNext yields false, as it does once the
 * channel is closed and empty.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ReceiveChannel

class FlowForwarder(
    val channel: ReceiveChannel<Any?>,
    val animatable: Animatable,
    val specState: State,
    val listenerState: State,
    completion: Continuation<Any?>?
) : ContinuationBase(2, completion), TwoArgFunction {
    /**
     * Assigned on the first run, and read on a resume only after started is true.
     */
    lateinit var iterator: ChannelIterator<Any?>
    var started = false
    /**
     * Holds the value given to create, which must be a CoroutineScope by the time invokeSuspend
     * first runs.
     */
    var scope: Any? = null

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(completion as Continuation<Any?>, value) as FlowForwarder).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val specState = this.specState
        val listenerState = this.listenerState
        val forwarder = FlowForwarder(channel, animatable, specState, listenerState, completion)
        forwarder.scope = value
        return forwarder
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        val started = this.started
        val channel = this.channel
        val iterator: ChannelIterator<Any?>
        val scope: CoroutineScope
        var suspended: Any
        if (started) {
            if (!started) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            iterator = this.iterator
            scope = this.scope as CoroutineScope
            Results.throwOnFailure(outcome)
        } else {
            Results.throwOnFailure(outcome)
            scope = this.scope as CoroutineScope
            iterator = channel.iterator()
            this.scope = scope
            this.iterator = iterator
            this.started = true
            // hasNext suspends until a value arrives or the channel closes. Its Boolean result is
            // tested at the top of the loop.
            outcome = iterator.hasNext(this)
            suspended = COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        do {
            if (!(outcome as Boolean)) {
                return Unit
            }
            val next = iterator.next()
            // a value already waiting in the channel replaces the one just received
            val polled = channel.tryReceive().getOrNull()
            // Only one buffered value is taken per round. With a, b and c waiting, next gives a,
            // tryReceive gives b and b is launched, then the next round receives c.
            val item = if (polled == null) next else polled
            // The launched update is not awaited, so the loop moves on to hasNext at once.
            CoroutineBuilders.launch(scope, null, ItemUpdater(item, animatable, specState, this.listenerState, null, 1), 3)
            this.scope = scope
            this.iterator = iterator
            this.started = true
            // Fields are stored before hasNext, so a resume after suspension finds the same scope
            // and iterator.
            outcome = iterator.hasNext(this)
            suspended = COROUTINE_SUSPENDED
        } while (outcome !== suspended)
        return suspended
    }
}
