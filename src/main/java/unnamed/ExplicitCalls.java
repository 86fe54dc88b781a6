package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.ChannelIterator;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * kotlinx's suspend members called with an explicit continuation, as the app's state
 * machines call them (Kotlin source cannot pass one; see the extensions in Coroutines.kt). Each
 * returns COROUTINE_SUSPENDED or the result.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ExplicitCalls {
    private ExplicitCalls() {
    }

    public static Object join(Job job, Continuation continuation) {
        return job.join(continuation);
    }

    public static Object collect(Flow flow, FlowCollector collector, Continuation continuation) {
        return flow.collect(collector, continuation);
    }

    public static Object emit(FlowCollector collector, Object value, Continuation continuation) {
        return collector.emit(value, continuation);
    }

    public static Object await(Deferred deferred, Continuation continuation) {
        return deferred.await(continuation);
    }

    public static Object receive(ReceiveChannel channel, Continuation continuation) {
        return channel.receive(continuation);
    }

    public static Object hasNext(ChannelIterator iterator, Continuation continuation) {
        return iterator.hasNext(continuation);
    }
}
