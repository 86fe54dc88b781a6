// Stand-in for the Compose internals ChessSuspendTask's Compose cases use: the Recomposer's runner
// registration (state, lock, runner job, the running-recomposer set as a persistent ordered set),
// the global snapshot's apply observers, compositions and recompose scopes; the legacy text field's
// input-session flow and bring-into-view parts; the scrollable drag parts (drag events, velocity
// trackers, the scroll scope); the gesture block. The stand-in renderer recomposes from its host
// view, so these only keep the state the copies read and write.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

// ---- recomposer ----
/** Recomposer.State. */
enum class RecomposerState { ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork }

/** The recomposer's registration info. */
class RecomposerInfo(@JvmField val owner: Recomposer)

/** A composition: its slot table's slots. */
class SlotTable(@JvmField val slots: Array<Any?>)
class CompositionImpl(@JvmField val slotTable: SlotTable) {
    /** The stand-in host recomposes from the root when a state it read changes, not by scope. */
    fun invalidate(scope: RecomposeScopeImpl, instance: Any?) {
    }
}

/**
 * RecomposeScopeImpl: the composition it belongs to (none for the stand-in composer's restart
 * groups) and the restart lambda set after endRestartGroup.
 */
class RecomposeScopeImpl @JvmOverloads constructor(@JvmField val owner: CompositionImpl? = null) {
    /** The restart lambda (composer, changed). The stand-in recomposes from the root and does not call it. */
    @JvmField var block: Any? = null
}

/** Recomposer: its job and effect context, its state under a lock, the runner job and its compositions. */
open class Recomposer(@JvmField val job: Job, @JvmField val executionContext: CoroutineContext) {
    @JvmField val stateLock: Any = Any()
    @JvmField var closeCause: Throwable? = null
    @JvmField val state: MutableStateFlow<Any?> = MutableStateFlow(RecomposerState.Inactive)
    @JvmField var runnerJob: Job? = null
    @JvmField val info: RecomposerInfo = RecomposerInfo(this)
    @JvmField val compositions: MutableList<CompositionImpl> = ArrayList()

    /** Updates the state from the runner job; no continuation is waiting to be resumed here. */
    fun deriveStateLocked(): Any? {
        state.value = if (runnerJob == null) RecomposerState.Inactive else RecomposerState.Idle
        return null
    }

    fun knownCompositions(): List<*> = ArrayList(compositions)

    companion object {
        /** The running recomposers' infos (a persistent ordered set). */
        @JvmField val runningRecomposers: MutableStateFlow<Any?> = MutableStateFlow(PersistentOrderedSet(Markers.END_OF_CHAIN, Markers.END_OF_CHAIN, PersistentLinks(emptyMap())))
    }
}

/** The previous and next elements of an element of a persistent ordered set. */
class Links(@JvmField val previous: Any?, @JvmField val next: Any?)

object Markers {
    @JvmField val END_OF_CHAIN: Any = Any()
}

/** The persistent map of a persistent ordered set: put returns a new map. */
class PersistentLinks(private val entries: Map<Any?, Any?>) {
    fun containsKey(key: Any?): Boolean = entries.containsKey(key)
    fun get(key: Any?): Any? = entries[key]
    fun put(key: Any?, value: Any?): PersistentLinks = PersistentLinks(LinkedHashMap(entries).apply { put(key, value) })
    fun remove(key: Any?): PersistentLinks = PersistentLinks(LinkedHashMap(entries).apply { remove(key) })
    fun isEmpty(): Boolean = entries.isEmpty()
}

/** PersistentOrderedSet: first and last element and the links map. */
class PersistentOrderedSet(@JvmField val first: Any?, @JvmField val last: Any?, @JvmField val map: PersistentLinks) {
    fun isEmpty(): Boolean = map.isEmpty()
}

/** The recomposer's apply observer (kind 16): the stand-in has no snapshot changes to apply. */
class ApplyObserver(@JvmField val owner: Recomposer, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(changed: Any?, snapshot: Any?): Any? = Unit
}

/** The handle that unregisters an apply observer. */
class ObserverHandle(@JvmField val observer: ApplyObserver) {
    fun dispose() {
        synchronized(Snapshots.lock) {
            Snapshots.applyObservers = Snapshots.applyObservers.filter { it !== observer }
        }
    }
}

/** The runner lambda { block(parentFrameClock) } (kind 13). */
class RecomposeLoop(@JvmField val block: ComposeBlock?, @JvmField val clock: MonotonicFrameClock?, completion: Continuation<Any?>?, @JvmField val kind: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? = block?.invoke(scope, continuation) ?: Unit
}

// ---- legacy text field: input session and bring-into-view ----
/** A state value the input-session flow follows (rememberUpdatedState). */
class UpdatedValue(@JvmField val state: State)

/** TextInputService. */
open class TextInputService {
    /** restartInput: the stand-in's EditText keeps its own input session. */
    fun restartInput(value: Any?, options: Any?) {
    }
}

/** ImeOptions, passed to the input service with the TextFieldValue. */
class ImeOptions(@JvmField val singleLine: Boolean)

/** The text delegate's parameters. */
class TextLayoutParams(@JvmField val style: TextStyle, @JvmField val density: Density, @JvmField val fonts: FontResolver)

/** LegacyTextFieldState: its layout parameters, whether its input session is open, and its layout result. */
class LegacyTextFieldState(@JvmField val layoutParams: TextLayoutParams) {
    @JvmField var sessionOpen: Boolean = false
    @JvmField var result: TextLayoutResultProxy? = null
    fun layoutResult(): TextLayoutResultProxy? = result
}

/** snapshotFlow { state.value } (kind 2): the value now (no snapshot observation here). */
class PositionFlow(@JvmField val source: UpdatedValue, @JvmField val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        collector.emit(source.state.value)
    }
}

/** distinctUntilChanged of a flow. */
class ObserverNode(@JvmField val upstream: Flow<Any?>, @JvmField val extra: Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.distinctUntilChanged().collect(collector)
    }
}

/** A flow step (kind 29) whose collect takes the continuation: passes the upstream on. */
class StepTask(@JvmField val upstream: Flow<Any?>, @JvmField val kind: Int) {
    fun collect(collector: FlowCollector<Any?>, continuation: Continuation<Any?>): Any? =
        suspend { upstream.collect(collector) }.startCoroutineUninterceptedOrReturn(continuation)
}

/** Restarts the input session with each new value (kind 1). */
class InputCollector(
    @JvmField val state: LegacyTextFieldState,
    @JvmField val service: TextInputService?,
    @JvmField val value: TextFieldValue?,
    @JvmField val options: ImeOptions?,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value == true) {
            state.sessionOpen = true
            service?.restartInput(this.value, options)
        }
    }
}

/** TextFieldValue.selection. */
class TextSelection(@JvmField val range: Long)

/** TextLayoutInput: the laid-out text. */
class TextLayoutInput(@JvmField val text: AnnotatedString)

/** TextLayoutResult: its input and the character boxes of its single line. */
class TextLayoutResult(@JvmField val input: TextLayoutInput, private val charWidth: Float, private val lineHeight: Float) {
    /** The bounding box of the character at [offset] (single line, even widths). */
    fun cursorRect(offset: Int): Rect = Rect(offset * charWidth, 0f, (offset + 1) * charWidth, lineHeight)
}

object TextMeasure {
    /** computeSizeForDefaultText: the size (IntSize packed) of one line of the style. */
    @JvmStatic
    fun computeSize(style: TextStyle, density: Density, fonts: FontResolver): Long {
        val context = object : LayoutContext {
            override val layoutDirection = LayoutDirection.Ltr
            override val density = density
        }
        val line = ParagraphLayout.layout(style, context, fonts, 1, true).paragraph.lineBottom(0)
        val height = Math.ceil(line.toDouble()).toInt()
        return (height.toLong() shl 32) or (height.toLong() and 0xffffffffL)
    }
}

/** Whether stylus-handwriting debugging is on. */
object Settings {
    @JvmField var debug: Boolean = false
}

/** A launched observer block (kind 0: the handwriting debug observer, off in the stand-in). */
open class ObserverTask(@JvmField val first: Any?, @JvmField val second: Any?, completion: Continuation<Any?>?, @JvmField val kind: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? = Unit
}

// ---- gestures and scrolling ----
/** The state, callbacks and configuration of a gesture detector. */
class GestureState
class GestureCallbacks
class GestureConfig

/** A detector's gesture block: waits for the first down of each gesture. */
class GestureBlock(
    @JvmField val scope: Any?,
    @JvmField val state: GestureState?,
    @JvmField val callbacks: GestureCallbacks?,
    @JvmField val config: GestureConfig?,
    completion: Continuation<Any?>?,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(pointerScope: Any?, continuation: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return DownDetector.awaitFirstDown(pointerScope as PointerInputScope, true, PointerEventPass.Main, continuation as Continuation<Any?>)
    }
}

/** A drag event of a scrollable: delta (packed offset), time, final or not. */
class DragEvent(@JvmField val delta: Long, @JvmField val time: Long, @JvmField val isFinal: Boolean) {
    fun merge(other: DragEvent): DragEvent = DragEvent(Offset.plus(delta, other.delta), other.time, other.isFinal)
}

/** VelocityTracker1D: the points added. */
class VelocityTracker1D {
    @JvmField val points: MutableList<Pair<Float, Long>> = ArrayList()
    fun addPoint(value: Float, time: Long) {
        points.add(value to time)
    }
}

/** Two trackers, x and y. */
class TrackerPair(@JvmField val first: Any?, @JvmField val second: Any?)

/** A scrollable's drag handling: its scrolling logic, the drag-event channel and the velocity trackers. */
class DragVelocityHandler(@JvmField val logic: ScrollingLogic) {
    @JvmField val channel: Channel<Any?> = Channel(Channel.UNLIMITED)
    @JvmField val tracker: TrackerPair = TrackerPair(VelocityTracker1D(), VelocityTracker1D())

    companion object {
        /** The next drag event already waiting in the channel, if any. */
        @JvmStatic
        fun drainChannel(channel: Channel<Any?>): DragEvent? = channel.tryReceive().getOrNull() as DragEvent?
    }
}

/** NestedScrollScope: scrollBy hands the offset to the scrolling logic's state and returns what was used. */
class NestedScrollScope(@JvmField val logic: ScrollingLogic) {
    fun scrollBy(source: Int, offset: Long): Long =
        logic.toOffset(logic.scrollableState.dispatchRawDelta(logic.toFloat(offset)))
}

/** Receives the next value of the channel (kind 21). */
class ReceiveBlock(@JvmField val channel: Channel<Any?>, completion: Continuation<Any?>?, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return suspend { channel.receive() }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
