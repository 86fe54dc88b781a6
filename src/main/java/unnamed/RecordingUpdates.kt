package unnamed

import android.app.NotificationManager
import com.ixvevio.javchess.JavchessApp
import com.ixvevio.javchess.R
import com.ixvevio.javchess.bt.RecordingService
import kotlinx.coroutines.flow.FlowCollector

// GameTaskCoroutine case 25 (the recording service's job): combine(recorder.movesFlow,
// clockSource.state) { moves, clock -> Pair(moves, clock) }.collect(ObserverCollector(service, 5)).

/** Kind 1: the combine's transform, the moves and the clock as one pair. */
class PairingBlock(
    arity: Int,
    completion: kotlin.coroutines.Continuation<*>?,
    kind: Byte
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(moves: Any?, clock: Any?, continuation: Any?): Any? = Pair(moves, clock)
}

/** Kind 2: the combine's step, which hands the latest values to [transform] and emits what it gives. */
class CombineStep(
    @JvmField val transform: PairingBlock,
    completion: kotlin.coroutines.Continuation<*>?,
    kind: Byte
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(collector: Any?, values: Any?, continuation: Any?): Any? {
        val step: suspend () -> Unit = {
            val latest = values as Array<*>
            @Suppress("UNCHECKED_CAST")
            (collector as FlowCollector<Any?>).emit(transform.invoke(latest[0], latest[1], null))
        }
        @Suppress("UNCHECKED_CAST")
        return (step as (Any?) -> Any?).invoke(continuation)
    }
}

/**
 * Collectors of one class: kind 4 hands each value on to a [FlowCollector] (GameTaskCoroutine case 19); kind 5 keeps the recording
 * service's notification (id 1) in step with the moves and the clock it is given as a pair.
 */
class ObserverCollector(@JvmField val target: Any?, @JvmField val kind: Byte) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind.toInt() == 4) {
            (target as FlowCollector<Any?>).emit(value)
            return
        }
        val service = target as RecordingService
        val (moves, clock) = value as Pair<*, *>
        val played = moves as List<*>
        val title = if (played.isEmpty()) {
            service.getString(R.string.notif_waiting)
        } else {
            service.resources.getQuantityString(R.plurals.moves, played.size, played.size)
        }
        val recorder = (service.application as JavchessApp).getContainer().recorder
        val last = played.lastOrNull() as RecordedMove?
        val text = listOfNotNull(
            last?.let { AppComposables.moveLabel(it.ply, it.san ?: it.literal) },
            AppComposables.clockText(recorder, clock as ClockTimes?)
        ).joinToString(" · ")
        service.getSystemService(NotificationManager::class.java)!!.notify(1, service.buildNotification(title, text))
    }
}
