// Other names the app's code gives to types and members of kotlin.coroutines and kotlinx.coroutines,
// joined here to the library's own.
package unnamed

/** kotlin.jvm.functions.Function2 whose invoke the Kotlin files also call and override as call. */
interface TwoArgFunction : Function2<Any?, Any?, Any?> {
    fun call(p1: Any?, p2: Any?): Any? = invoke(p1, p2)
    override fun invoke(p1: Any?, p2: Any?): Any? = call(p1, p2)
}

/** StateFlowImpl.updateState: with a null expected value the value is set; else compare-and-set. */
fun kotlinx.coroutines.flow.MutableStateFlow<Any?>.updateState(expected: Any?, newValue: Any?): Boolean =
    if (expected == null) {
        value = newValue
        true
    } else {
        compareAndSet(expected, newValue)
    }

// kotlinx's suspend members called with an explicit continuation (ExplicitCalls hands it on)
fun kotlinx.coroutines.Job.join(continuation: kotlin.coroutines.Continuation<*>): Any? =
    ExplicitCalls.join(this, continuation)
fun kotlinx.coroutines.flow.Flow<*>.collect(
    collector: kotlinx.coroutines.flow.FlowCollector<*>?,
    continuation: kotlin.coroutines.Continuation<*>
): Any? = ExplicitCalls.collect(this, collector, continuation)
fun kotlinx.coroutines.flow.FlowCollector<*>.emit(value: Any?, continuation: kotlin.coroutines.Continuation<*>): Any? =
    ExplicitCalls.emit(this, value, continuation)
fun kotlinx.coroutines.Deferred<*>.await(continuation: kotlin.coroutines.Continuation<*>): Any? =
    ExplicitCalls.await(this, continuation)
fun kotlinx.coroutines.channels.ReceiveChannel<*>.receive(continuation: kotlin.coroutines.Continuation<*>): Any? =
    ExplicitCalls.receive(this, continuation)
fun kotlinx.coroutines.channels.ChannelIterator<*>.hasNext(continuation: kotlin.coroutines.Continuation<*>): Any? =
    ExplicitCalls.hasNext(this, continuation)
