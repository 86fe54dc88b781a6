package unnamed

import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

/** kotlinx's ChannelResult.getOrNull under the holder name its callers use. */
object ChannelResults {
    @JvmStatic
    fun valueOrNull(result: ChannelResult<Any?>): Any? = result.getOrNull()
}

/** kotlinx's SendingCollector (internal API): a FlowCollector that sends each value to the channel. */
class ChannelSendingCollector(private val channel: SendChannel<Any?>?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        channel!!.send(value)
    }
}

/** kotlin.Result.Failure (internal in the stdlib): a captured failure, told apart with `is`. */
class FailureResult(@JvmField val exception: Throwable)

/**
 * kotlinx's SafeCollector (internal) as TypedHolder's flow { } runs its block with it: emits go to
 * [collector]; there is no intercepted continuation to release here.
 */
class ContextCollector(
    @JvmField val collector: FlowCollector<Any?>,
    collectContext: kotlin.coroutines.CoroutineContext
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(value)
    }

    fun releaseIntercepted() {
    }
}
