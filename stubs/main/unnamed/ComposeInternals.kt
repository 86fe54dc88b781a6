// Stand-in for more Compose internals the holder TypedHolder carries in its Compose kinds:
// vector path nodes (PathNode), the depth-sorted set of layout nodes, the pointer-input merger's
// records (LongSparseArray, PointerInputEvent/-Data), the popup position helpers, lazy-layout
// prefetch (state, scheduler, requests), the snapshot read-observer switch, the retained-values
// store, EmojiCompat's load state, and androidx.tracing. Only the members the copies call.
package unnamed

import android.os.Handler
import android.os.Looper
import android.view.View
import java.util.concurrent.locks.ReentrantReadWriteLock

// ---- vector path nodes (PathNode) ----
abstract class PathNode
class MoveToNode(@JvmField val x: Float, @JvmField val y: Float) : PathNode()
class LineToNode(@JvmField val x: Float, @JvmField val y: Float) : PathNode()
class RelativeLineToNode(@JvmField val dx: Float, @JvmField val dy: Float) : PathNode()
class HorizontalToNode(@JvmField val x: Float) : PathNode()
class RelativeHorizontalToNode(@JvmField val dx: Float) : PathNode()
class VerticalToNode(@JvmField val y: Float) : PathNode()
class RelativeVerticalToNode(@JvmField val dy: Float) : PathNode()
class CurveToNode(@JvmField val x1: Float, @JvmField val y1: Float, @JvmField val x2: Float, @JvmField val y2: Float, @JvmField val x3: Float, @JvmField val y3: Float) : PathNode()
class RelativeCurveToNode(@JvmField val dx1: Float, @JvmField val dy1: Float, @JvmField val dx2: Float, @JvmField val dy2: Float, @JvmField val dx3: Float, @JvmField val dy3: Float) : PathNode()
class ReflectiveCurveToNode(@JvmField val x1: Float, @JvmField val y1: Float, @JvmField val x2: Float, @JvmField val y2: Float) : PathNode()
class RelativeReflectiveCurveToNode(@JvmField val dx1: Float, @JvmField val dy1: Float, @JvmField val dx2: Float, @JvmField val dy2: Float) : PathNode()
class CloseNode private constructor() : PathNode() {
    companion object {
        @JvmField val instance = CloseNode()
    }
}

// ---- depth-sorted layout nodes ----
object NodeOrder {
    /** DepthComparator: shallower first, then by identity. */
    @JvmField val depthFirst: Comparator<Any?> = Comparator { a, b ->
        val x = a as LayoutNode
        val y = b as LayoutNode
        if (x.depth != y.depth) x.depth.compareTo(y.depth) else System.identityHashCode(x).compareTo(System.identityHashCode(y))
    }
}

/** The TreeSet of a DepthSortedSet. */
class NodeTreeSet(comparator: Comparator<Any?>) : java.util.TreeSet<Any?>(comparator)

// ---- pointer-input merging ----
/** LongSparseArray. */
class LongSparseArray(initialCapacity: Int) {
    private val map = LinkedHashMap<Long, Any?>(maxOf(initialCapacity, 1))

    constructor() : this(10)

    fun get(key: Long): Any? = map[key]
    fun put(key: Long, value: Any?) {
        map[key] = value
    }
    fun remove(key: Long) {
        map.remove(key)
    }
    val size: Int get() = map.size
}

/** PointerInputEventData: one pointer of a platform event. */
class PointerInputEventData(
    @JvmField val id: Long,
    @JvmField val uptime: Long,
    @JvmField val positionOnScreen: Long,
    @JvmField val position: Long,
    @JvmField val down: Boolean,
    @JvmField val pressure: Float,
    @JvmField val type: Int,
    @JvmField val historical: List<*>?,
    @JvmField val scrollDelta: Long,
    @JvmField val originalPosition: Long,
    @JvmField val scaleDelta: Float,
    @JvmField val panDelta: Long,
)

/** The remembered state of a pressed pointer. */
class PointerRecord(@JvmField val uptime: Long, @JvmField val positionOnScreen: Long, @JvmField val down: Boolean)

/** PointerInputEvent (its pointers in items) or InternalPointerEvent (the changes of an event, kind 9). */
class EventBundle(@JvmField val items: Any?, @JvmField val source: EventBundle?, @JvmField val kind: Byte) {
    @JvmField var changes: LongSparseArray? = items as? LongSparseArray
}

/** Maps screen positions to the local space of the receiving node. */
interface PositionCalculator {
    fun screenToLocal(position: Long): Long
}

/** A platform variant marker (API level P and above: 3, below: 4). */
class PlatformVariant(@JvmField val variant: Byte)

// ---- popup positioning ----
/** IntRect. */
class IntRect(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int)

/** IntOffset, boxed. */
class IntOffset(@JvmField val packedValue: Long)

/** PopupPositionProvider. */
interface PopupPositionProvider {
    fun calculatePosition(anchorBounds: IntRect, windowSize: Long, layoutDirection: LayoutDirection, popupContentSize: Long): Long
}

object PopupLayout {
    /**
     * Keeps a popup of [size] starting at [start] inside [available], the start edge first when
     * [startFirst], else the end edge.
     */
    @JvmStatic
    fun alignedCoordinate(start: Int, size: Int, available: Int, startFirst: Boolean): Int {
        val max = maxOf(available - size, 0)
        return if (startFirst) start.coerceIn(0, max) else (available - start - size).coerceIn(0, max)
    }
}

// ---- lazy-layout prefetch ----
/** The measure result of a lazy layout: the constraints its children were measured with. */
class LayoutMeasureResult(@JvmField val childConstraints: Long)

/** A prefetch handle. */
interface PrefetchHandle {
    fun cancel() {}
}

/** Boxed Constraints. */
class BoxedConstraints(@JvmField val value: Long)

/** The precomposition callback of one item. */
class PrefetchCallback(@JvmField val index: Int, @JvmField val result: LayoutMeasureResult)

/** PrefetchScheduler. */
interface PrefetchScheduler {
    fun schedule(request: PrefetchRequest)
}

/** The provider of prefetch handles: its scheduler. */
class PrefetchHandleProvider(@JvmField val scheduler: Any?)

/** The prefetch state of a lazy layout. */
class LazyPrefetchState(@JvmField val handleProvider: PrefetchHandleProvider?, @JvmField val prefetchMetrics: Any?)

/** LazyLayoutState as the prefetch reads it. */
class LazyLayoutState(@JvmField val measureResultState: State, @JvmField val prefetchState: LazyPrefetchState) {
    @JvmField var highPriorityPrefetch: Boolean = false
}

/** One item's prefetch request. */
class PrefetchRequest(
    @JvmField val provider: PrefetchHandleProvider,
    @JvmField val index: Int,
    @JvmField val metrics: Any?,
    @JvmField val callback: PrefetchCallback,
) : PrefetchHandle {
    @JvmField var constraints: BoxedConstraints? = null
    /** Nothing is prefetched ahead in the stand-in renderer, so there is nothing to stop. */
    override fun cancel() {
    }
}

/** A request with its priority (1 high, 0 normal). */
class PriorityRequest(@JvmField val priority: Int, @JvmField val request: PrefetchRequest)

/** AndroidPrefetchScheduler: requests run when the host view's post comes round. */
class AndroidPrefetchScheduler(@JvmField val host: View) : PrefetchScheduler, Runnable {
    @JvmField val requests: MutableList<PriorityRequest> = ArrayList()
    @JvmField var isScheduled: Boolean = false

    override fun schedule(request: PrefetchRequest) {
        requests.add(PriorityRequest(0, request))
        if (!isScheduled) {
            isScheduled = true
            host.post(this)
        }
    }

    /** The stand-in composes lazy lists as whole views, so a due request has nothing to precompose. */
    override fun run() {
        requests.clear()
        isScheduled = false
    }
}

object Tracing {
    /** androidx.tracing counter: nothing is traced. */
    @JvmStatic
    fun counter(name: String, value: Int) {
    }
}

/** A target only cast to. */
class HolderTarget

// ---- snapshots and retained values ----
/** Snapshot: its read observer. */
class Snapshot(@JvmField val observer: Any?) {
    fun readObserver(): Any? = observer
}

/** Snapshot.current and its non-observable switch: the stand-in keeps no snapshots, so there is none. */
object Snapshots {
    @JvmField val lock: Any = Any()
    @JvmField val noOpObserver: Function2<Any?, Any?, Any?> = { _: Any?, _: Any? -> Unit }
    @JvmStatic var applyObservers: List<Any?> = emptyList()

    /** advanceGlobalSnapshot: there are no pending snapshot changes to apply. */
    @JvmStatic fun advanceGlobal(observer: Any?) {}
    @JvmStatic fun currentThreadSnapshot(): Snapshot? = null
    @JvmStatic fun makeCurrentNonObservable(snapshot: Snapshot?): Snapshot? = snapshot
    @JvmStatic fun restoreNonObservable(snapshot: Snapshot?, previous: Snapshot?, observer: Any?) {}
}

/** The retained-values store of a composition. */
class ManagedValuesStore {
    @JvmField var isReleased: Boolean = false
    @JvmField var isEntered: Boolean = false
    fun enter() {}
}

// ---- emoji ----
/** EmojiCompat's load state: no emoji font is loaded here, so the state is 1 (loaded, with the platform's emoji). */
class EmojiLoader private constructor() {
    @JvmField val lock: Any = ReentrantReadWriteLock()
    @JvmField val state: Int = 1
    @JvmField val callbacks: MutableCollection<LoadCallback> = ArrayList()
    @JvmField val handler: Handler = Handler(Looper.getMainLooper())

    fun currentLoadState(): Int = state

    companion object {
        private val instance by lazy { EmojiLoader() }
        @JvmStatic fun get(): EmojiLoader = instance
    }
}

/** EmojiCompat.InitCallback: sets the state true once loading ends. */
class LoadCallback(@JvmField val state: Any?, @JvmField val owner: Any?) {
    fun onLoaded() {
        (state as? MutableState)?.setValue(true)
    }
}

/** Dispatches the load result to the callbacks. */
class CallbackDispatch(@JvmField val callbacks: List<LoadCallback>, @JvmField val loadState: Int, @JvmField val error: Throwable?) : Runnable {
    override fun run() {
        if (loadState == 1) callbacks.forEach { it.onLoaded() }
    }
}
