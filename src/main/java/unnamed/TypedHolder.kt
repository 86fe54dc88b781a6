/*
 * Wraps one untyped payload whose meaning is fixed by a kind byte, and exposes many unrelated
 * operations on it. These include building path nodes, transforming a draw canvas, decoding a
 * buffered byte stream into board packets, forwarding flows, logging profile-install results,
 * tracking pointers and mapping stored games. Each member casts payload to the one type it needs,
 * so a caller must use a holder built with the matching kind or constructor. Only decode, produce
 * and the pointer map carry state between calls: decode keeps unconsumed bytes in payload, and
 * produce keeps a record per pressed pointer. The companion's functions read their inputs from
 * arguments and take no state from this holder.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.util.Log
import androidx.profileinstaller.ProfileInstallReceiver
import java.io.Serializable
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReadWriteLock
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Multi-purpose holder; [kind] selects what [payload] holds and which members apply.
 */
class TypedHolder : PopupPositionProvider, Flow<Any?>, InstallDiagnostics, DataStore, MessageWriter {
    /**
     * Set once per constructor; the single-byte constructor uses it to pick the starting payload,
     * and collect and toString branch on it.
     */
    @JvmField
    val kind: Byte

    /**
     * Members cast this to the type they need, so calling a member whose type doesn't match the
     * payload fails at that cast; decode reassigns it on every call.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Kinds 10, 11, 19, 20, 23, 24 and 25 get a ready-made payload; every other kind passed here
     * starts with AtomicInteger(0).
     */
    constructor(kind: Byte) {
        this.kind = kind
        payload = when (kind.toInt()) {
            10 -> NodeTreeSet(NodeOrder.depthFirst)
            // Empty buffer so the first decode call sees nothing pending.
            11 -> ByteArray(0)
            19 -> ManagedValuesStore().also {
                // A released store is kept without entering; otherwise a store already marked
                // entered throws, and isEntered is set only after enter() succeeds.
                if (!it.isReleased) {
                    if (it.isEntered) {
                        throw IllegalArgumentException("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    it.enter()
                    it.isEntered = true
                }
            }
            20 -> CopyOnWriteArrayList<Any>()
            // List that the path methods (moveTo, lineTo, curveTo, close and the rest) append
            // nodes to; 32 is only the starting capacity.
            23 -> ArrayList<Any>(32)
            // Variant 3 on API level 28 and above, variant 4 below it.
            24 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PlatformVariant(3.toByte())
            } else {
                PlatformVariant(4.toByte())
            }
            // Per-pointer records keyed by pointer id, read and rewritten by produce.
            25 -> LongSparseArray()
            else -> AtomicInteger(0)
        }
    }

    /** Applies a scale around [pivot] to the current canvas. */
    fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
        // The pivot holds x in its high 32 bits and y in its low 32 bits as raw float bits.
        // Translating to the pivot, scaling, then translating back keeps the pivot fixed: with
        // pivot (10, 20) and scale 2, point (10, 20) stays put and (11, 20) lands on (12, 20).
        val canvas = (payload as DrawContext).canvas()
        val pivotXBits = (pivot shr 32).toInt()
        val pivotX = Float.fromBits(pivotXBits)
        val pivotYBits = (pivot and 0xffffffffL).toInt()
        canvas.translate(pivotX, Float.fromBits(pivotYBits))
        canvas.scale(scaleX, scaleY)
        canvas.translate(-Float.fromBits(pivotXBits), -Float.fromBits(pivotYBits))
    }

    fun translate(left: Float, top: Float) {
        (payload as DrawContext).canvas().translate(left, top)
    }

    fun verticalLineTo(y: Float) {
        (payload as ArrayList<Any?>).add(VerticalToNode(y))
    }

    fun verticalLineToRelative(dy: Float) {
        (payload as ArrayList<Any?>).add(RelativeVerticalToNode(dy))
    }

    /**
     * Emits the tag, then a length prefix taken from serializedSize, then the fields through
     * schema.writeTo with this holder as the writer, so the prefix is only correct if
     * serializedSize matches what writeTo emits.
     */
    fun writeMessage(fieldNumber: Int, message: Any?, schema: MessageSchema) {
        val protoMessage = message as ProtoMessage
        val output = payload as CodedOutput
        // wire type 2: length-delimited
        output.writeTag(fieldNumber, 2)
        output.writeUInt32NoTag(protoMessage.serializedSize(schema))
        schema.writeTo(protoMessage, this)
    }

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: Long,
        layoutDirection: LayoutDirection,
        popupContentSize: Long
    ): Long {
        // The payload is a function giving the popup offset. Offset, popup size and window size
        // each pack x high and y low. x is aligned by layout direction, while y is always aligned
        // as if left-to-right. The y result is masked to 32 bits so a negative y doesn't spill
        // into the x half.
        val offset = ((payload as Function0<Any?>).invoke() as IntOffset).packedValue
        return (PopupLayout.alignedCoordinate(
            anchorBounds.left + (offset shr 32).toInt(),
            (popupContentSize shr 32).toInt(),
            (windowSize shr 32).toInt(),
            layoutDirection == LayoutDirection.Ltr
        ).toLong() shl 32) or (PopupLayout.alignedCoordinate(
            anchorBounds.top + (offset and 0xffffffffL).toInt(),
            (popupContentSize and 0xffffffffL).toInt(),
            (windowSize and 0xffffffffL).toInt(),
            true
        ).toLong() and 0xffffffffL)
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind.toInt()) {
            // Kind 8 collects the upstream payload flow through a ForwardingCollector (variant 0).
            8 -> {
                val upstream = payload as Flow<Any?>
                upstream.collect(ForwardingCollector(collector, 0.toByte()))
            }

            else -> {
                // Other kinds run the payload as a suspend block given a collector bound to the
                // caller's coroutine context; releaseIntercepted sits in finally so it runs even
                // if the block throws or is cancelled.
                val delegateCollector = ContextCollector(collector, coroutineContext)
                try {
                    (payload as suspend (Any?) -> Any?).invoke(delegateCollector)
                } finally {
                    delegateCollector.releaseIntercepted()
                }
            }
        }
    }

    override fun onInstallResult(
        resultCode: Int,
        diagnostic: Serializable?
    ) {
        // Code 9 and any code outside 1–11 get an empty message.
        val resultMsg = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"

            2 -> "RESULT_ALREADY_INSTALLED"

            3 -> "RESULT_UNSUPPORTED_ART_VERSION"

            4 -> "RESULT_NOT_WRITABLE"

            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"

            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"

            7 -> "RESULT_IO_EXCEPTION"

            8 -> "RESULT_PARSE_EXCEPTION"

            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"

            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"

            else -> ""
        }

        // Only codes 6, 7 and 8 log at error level with the diagnostic cast to Throwable; all
        // others log at debug and ignore the diagnostic.
        when (resultCode) {
            6, 7, 8 -> Log.e("ProfileInstaller", resultMsg, diagnostic as Throwable?)

            else -> Log.d("ProfileInstaller", resultMsg)
        }
        (payload as ProfileInstallReceiver).setResultCode(resultCode)
    }

    override fun logCompressedDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * The transform is wrapped in a PreferencesTransform (variant 24) before reaching the
     * underlying store.
     */
    override suspend fun updateData(transform: suspend (Any?) -> Any?): Any? =
        (payload as DataStore).updateData(PreferencesTransform(transform, null, 24.toByte()))

    override fun getDelegate(): Flow<Any?> = (payload as DataStore).getDelegate()

    /**
     * An unattached node makes error() throw IllegalStateException before the set is touched.
     */
    fun addNode(node: LayoutNode) {
        if (!node.isAttached()) {
            error("DepthSortedSet.add called on an unattached node")
        }
        (payload as NodeTreeSet).add(node)
    }

    /**
     * The lazy registry is resolved on first access. A missing key does nothing; otherwise the
     * holder is marked cleared, removed, and its store cleared.
     */
    fun clearEntry(key: String) {
        val registry = ((payload as DrawContext).registry as Lazy<Any?>).value as EntryViewModelStores
        val entry = registry.entries.get(key) as EntryViewModelHolder?
        if (entry != null) {
            entry.isCleared = true
            val removed = registry.entries.remove(key) as EntryViewModelHolder?
            if (removed != null) {
                removed.store.clear()
            }
        }
    }

    fun close() {
        (payload as ArrayList<Any?>).add(CloseNode.instance)
    }

    /** Only asserts that the payload is a non-null [HolderTarget]. */
    fun checkTarget() {
        payload as HolderTarget
    }

    fun curveTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
        (payload as ArrayList<Any?>).add(CurveToNode(x1, y1, x2, y2, x3, y3))
    }

    fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
        (payload as ArrayList<Any?>).add(RelativeCurveToNode(dx1, dy1, dx2, dy2, dx3, dy3))
    }

    /**
     * Appends [bytes] to the buffered input and splits it into board messages. Bytes before a
     * message start are skipped; an incomplete trailing message stays buffered.
     */
    fun decode(bytes: ByteArray): List<Any> {
        // No new bytes and nothing pending: return at once without copying.
        if (bytes.isEmpty() && (payload as ByteArray).isEmpty()) {
            return emptyList()
        }
        val pending = payload as ByteArray
        val combined: ByteArray
        // New bytes go after the pending ones; for example, 2 pending plus 5 new gives a 7-byte
        // buffer.
        if (pending.isEmpty()) {
            combined = bytes.copyOf(bytes.size)
        } else {
            val length = pending.size
            val extra = bytes.size
            combined = pending.copyOf(length + extra)
            System.arraycopy(bytes, 0, combined, length, extra)
        }
        payload = combined
        val messages = ArrayList<Any>()
        var index = 0
        var buffer: ByteArray
        while (true) {
            buffer = payload as ByteArray
            // A byte with its high bit clear cannot start a message, so it is skipped on its own.
            if (index < buffer.size && (buffer[index].toInt() and 0x80) == 0) {
                index++
                continue
            }
            // Fewer than three bytes cannot hold a header, so scanning stops and they wait for the
            // next call; this also ends the loop when index reaches the end.
            if (buffer.size - index < 3) {
                break
            }
            val type = buffer[index].toInt() and 0xff
            val next = index + 1
            val high = buffer[next]
            val low = buffer[index + 2]
            // If either size byte has its high bit set, control falls to index = next and the scan
            // resumes one byte past this start byte.
            if ((high.toInt() and 0x80) == 0 && (low.toInt() and 0x80) == 0) {
                // 14-bit message size, including the three header bytes
                val size = (high.toInt() and 0xff) shl 7 or (low.toInt() and 0xff)
                // Size counts the header, so it must be at least 3; high 0x00 and low 0x05 give 5,
                // a 3-byte header plus a 2-byte body. Smaller sizes skip this start byte.
                if (size >= 3) {
                    // An incomplete message breaks with index still on its start byte, so the trim
                    // below keeps it whole.
                    if (buffer.size - index >= size) {
                        val start = index + 3
                        index += size
                        val body = buffer.copyOfRange(start, index)
                        val message: Any = when (type) {
                            // Type 134 needs exactly 64 body bytes for Position.read; any other
                            // length becomes an UnknownPacket.
                            134 -> if (body.size == 64) {
                                SquareDataPacket(Position.read(body))
                            } else {
                                UnknownPacket(type, body)
                            }

                            160 -> BatteryPacket(body)

                            141 -> ClockPacket(body)

                            142 -> if (body.size >= 2) {
                                val square = body[0].toInt() and 0xff
                                val piece = body[1].toInt() and 0xff
                                // The byte is masked to 0–255, so only the upper bound can reject
                                // a square.
                                if (square >= 0 && square < 64) SquareInfoPacket(square, piece) else UnknownPacket(type, body)
                            } else {
                                UnknownPacket(type, body)
                            }

                            143 -> MemoryPacket(body)

                            // Types 145 and 162 both give a SerialPacket.
                            145, 162 -> SerialPacket(printableText(body))

                            146 -> BrandPacket(printableText(body))

                            147 -> if (body.size >= 2) {
                                val major = body[0].toInt() and 0xff
                                val minor = body[1].toInt() and 0xff
                                VersionPacket(major, minor)
                            } else {
                                UnknownPacket(type, body)
                            }

                            else -> UnknownPacket(type, body)
                        }
                        messages.add(message)
                        continue
                    }
                    break
                }
            }
            index = next
        }
        // Drops everything before index. For example, after a 7-byte message at the front of a
        // 9-byte buffer, index is 7 and, if byte 7 has its high bit set, the last 2 bytes stay
        // buffered.
        if (index != 0) {
            val length = buffer.size
            buffer = buffer.copyOfRange(index, length)
        }
        payload = buffer
        return messages
    }

    /** Returns a state that turns true once the emoji loader has finished loading. */
    fun emojiLoadedState(): State {
        val loader = EmojiLoader.get()
        // A load state of 1 returns a constant true state and registers no callback.
        if (loader.currentLoadState() == 1) {
            return StaticValueHolder(true)
        }
        val state = SnapshotStateKt.mutableStateOf(false)
        val callback = LoadCallback(state, this)
        (loader.lock as ReadWriteLock).writeLock().lock()
        try {
            // Checking the state and adding the callback happen under the loader's write lock. For
            // states other than 1 and 2 the callback is queued on the loader; for those two it is
            // posted to the loader's handler at once with the current state.
            if (loader.state.toInt() != 1 && loader.state.toInt() != 2) {
                loader.callbacks.add(callback)
            } else {
                val handler: Handler = loader.handler
                val current = loader.state
                val list = Arrays.asList(callback)
                handler.post(CallbackDispatch(list, current, null))
            }
        } finally {
            (loader.lock as ReadWriteLock).writeLock().unlock()
        }
        return state
    }

    fun horizontalLineTo(x: Float) {
        (payload as ArrayList<Any?>).add(HorizontalToNode(x))
    }

    fun horizontalLineToRelative(dx: Float) {
        (payload as ArrayList<Any?>).add(RelativeHorizontalToNode(dx))
    }

    /**
     * Shrinks the draw size by the insets, then moves the origin to (left, top). A 100×50 size
     * with insets 10, 5, 20, 5 becomes 70×40 and translates by (10, 5). Writing the check as !(x
     * >= 0) makes a NaN width or height throw as well.
     */
    fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        val context = payload as DrawContext
        val canvas = context.canvas()
        val width = Float.fromBits((context.size() shr 32).toInt()) - (right + left)
        val height = Float.fromBits((context.size() and 0xffffffffL).toInt()) - (bottom + top)
        val newSize = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
        if (!(Float.fromBits((newSize shr 32).toInt()) >= 0.0f) || !(Float.fromBits((0xffffffffL and newSize).toInt()) >= 0.0f)) {
            throw IllegalArgumentException("Width and height must be greater than or equal to zero")
        }
        context.setSize(newSize)
        canvas.translate(left, top)
    }

    fun lineTo(x: Float, y: Float) {
        (payload as ArrayList<Any?>).add(LineToNode(x, y))
    }

    fun lineToRelative(dx: Float, dy: Float) {
        (payload as ArrayList<Any?>).add(RelativeLineToNode(dx, dy))
    }

    override fun toString(): String = when (kind.toInt()) {
        // Kind 21 prints the payload as the provider; kind 10 uses the node set's own text.
        21 -> "NavControllerViewModel(provider=${payload as DrawContext})"

        10 -> (payload as NodeTreeSet).toString()

        else -> super.toString()
    }

    /** Picks the clock time of the side that belongs to [color]. */
    fun remainingMillis(color: Stone, times: ClockTimes): Long? {
        // A null payload returns null. The payload is the side white's clock is on: for white it
        // is used directly, for any other color it is swapped. So payload RIGHT with black returns
        // leftTime.
        var side = payload as ClockSide? ?: return null
        val white = Stone.WHITE
        val left = ClockSide.LEFT
        if (color != white) {
            side = if (side == left) ClockSide.RIGHT else left
        }
        return if (side == left) times.leftTime else times.rightTime
    }

    fun moveTo(x: Float, y: Float) {
        (payload as ArrayList<Any?>).add(MoveToNode(x, y))
    }

    /** Turns raw pointer data into changes, remembering each pressed pointer for the next event. */
    fun produce(event: EventBundle, calculator: PositionCalculator): EventBundle {
        // The first time a pointer is seen, its own uptime and position are also used as the
        // previous values, with previous-down false.
        val previous = payload as LongSparseArray
        val pointers = event.items as ArrayList<*>
        val changes = LongSparseArray(pointers.size)
        val size = pointers.size
        for (i in 0 until size) {
            val data = pointers[i] as PointerInputEventData
            val id = data.id
            val record = previous.get(id) as PointerRecord?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            if (record == null) {
                previousUptime = data.uptime
                previousPosition = data.position
                previousDown = false
            } else {
                previousUptime = record.uptime
                previousDown = record.down
                // A known pointer's stored screen position is mapped into local coordinates
                // through calculator.
                previousPosition = calculator.screenToLocal(record.positionOnScreen)
            }
            val pointerId = data.id
            changes.put(
                pointerId,
                PointerInputChange(
                    pointerId, data.uptime, data.position, data.down, data.pressure,
                    previousUptime, previousPosition, previousDown, data.type, data.historical,
                    data.scrollDelta, data.originalPosition, data.scaleDelta, data.panDelta
                )
            )
            val down = data.down
            // Only pointers still down are remembered; a release drops the record, so a later
            // press with the same id counts as new.
            if (down) {
                previous.put(id, PointerRecord(data.uptime, data.positionOnScreen, down))
            } else {
                previous.remove(id)
            }
        }
        // The result carries the changes together with the original event, variant 9.
        return EventBundle(changes, event, 9.toByte())
    }

    fun reflectiveCurveTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        (payload as ArrayList<Any?>).add(ReflectiveCurveToNode(x1, y1, x2, y2))
    }

    fun reflectiveCurveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float) {
        (payload as ArrayList<Any?>).add(RelativeReflectiveCurveToNode(dx1, dy1, dx2, dy2))
    }

    fun removeNode(node: LayoutNode): Boolean {
        if (!node.isAttached()) {
            error("DepthSortedSet.remove called on an unattached node")
        }
        return (payload as NodeTreeSet).remove(node)
    }

    /**
     * Uses sink as the payload directly for the given kind.
     */
    constructor(sink: Any?, kind: Byte) {
        this.kind = kind
        this.payload = sink
    }

    constructor(store: DataStore) {
        kind = 15
        payload = store
    }

    /**
     * Sets the output's wrapper back to this holder, so each refers to the other.
     */
    constructor(output: CodedOutput) {
        kind = 5
        this.payload = output
        output.wrapper = this
    }

    constructor(kind: Byte, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 1, with the inspection flag in an AtomicBoolean.
     */
    constructor(isInInspectionTestMode: Boolean) {
        kind = 1
        payload = AtomicBoolean(isInInspectionTestMode)
    }

    companion object {
        /** Schedules precomposition of the item at [index] with the current child constraints. */
        @JvmStatic
        fun schedulePrefetch(holder: TypedHolder, index: Int): PrefetchHandle {
            val state = holder.payload as LazyLayoutState
            // Reads measureResultState with the current snapshot made non-observable, then
            // restores the previous snapshot and read observer in finally, even if the read
            // throws.
            val snapshot = Snapshots.currentThreadSnapshot()
            val readObserver = snapshot?.readObserver()
            val previous = Snapshots.makeCurrentNonObservable(snapshot)
            val result: LayoutMeasureResult
            try {
                result = state.measureResultState.getValue() as LayoutMeasureResult
            } finally {
                Snapshots.restoreNonObservable(snapshot, previous, readObserver)
            }
            val prefetchState = state.prefetchState
            val constraints = result.childConstraints
            val highPriority = state.highPriorityPrefetch
            val callback = PrefetchCallback(index, result)
            val provider = prefetchState.handleProvider
            // Without a handle provider nothing is scheduled and the shared empty handle is
            // returned.
            if (provider != null) {
                val metrics = prefetchState.prefetchMetrics
                val scheduler = provider.scheduler as PrefetchScheduler
                val isMainScheduler = scheduler is AndroidPrefetchScheduler
                val request = PrefetchRequest(provider, index, metrics, callback)
                request.constraints = BoxedConstraints(constraints)
                // The Android scheduler gets a PriorityRequest with priority 1 when highPriority
                // is set and 0 otherwise. It posts itself to its host only while isScheduled is
                // false, so queued requests share one post. Other schedulers receive the request
                // directly.
                if (isMainScheduler) {
                    if (highPriority) {
                        val mainScheduler = scheduler as AndroidPrefetchScheduler
                        mainScheduler.requests.add(PriorityRequest(1, request))
                        if (!mainScheduler.isScheduled) {
                            mainScheduler.isScheduled = true
                            mainScheduler.host.post(mainScheduler)
                        }
                    } else {
                        val mainScheduler = scheduler as AndroidPrefetchScheduler
                        mainScheduler.requests.add(PriorityRequest(0, request))
                        if (!mainScheduler.isScheduled) {
                            mainScheduler.isScheduled = true
                            mainScheduler.host.post(mainScheduler)
                        }
                    }
                } else {
                    scheduler.schedule(request)
                }
                // Records the scheduled index as a trace counter.
                Tracing.counter("compose:lazy:schedule_prefetch:index", index)
                return request
            }
            return Defaults.emptyPrefetchHandle
        }

        /** Keeps only printable ASCII characters and trims the result. */
        @JvmStatic
        fun printableText(bytes: ByteArray): String {
            // Bytes are masked to 0–255, so values 128 and above are dropped instead of read as
            // negative. Bytes 0x20 0x41 0x0A 0x42 keep space, A and B, giving " AB", which trims
            // to "AB".
            val values = ArrayList<Int>(bytes.size)
            for (b in bytes) {
                values.add(b.toInt() and 0xff)
            }
            val printable = ArrayList<Int>()
            for (value in values) {
                if (32 <= value && value < 127) {
                    printable.add(value)
                }
            }
            val chars = ArrayList<Char>(printable.size)
            for (value in printable) {
                chars.add(value.toChar())
            }
            return chars.joinToString("").trim()
        }

        @JvmStatic
        fun toGame(record: GameWithMoves): GameSnapshot {
            val game = record.game
            val id = game.id
            val createdAt = game.createdAt
            val event = game.event
            val site = game.site
            val setUp = game.setUp
            val round = game.round
            val white = game.white
            val black = game.black
            val result = game.result
            // An unknown validation mode name falls back to LITERAL, and an unknown or missing color
            // becomes null.
            val validationMode = runCatching { GameValidation.valueOf(game.notation) }
                .getOrDefault(GameValidation.LITERAL)
            // Moves are ordered with KindComparator variant 10 before being mapped to SavedMove.
            val moves = record.moves.sortedWith(KindComparator(10.toByte())).map { move ->
                val color = move.color?.let { runCatching { Stone.valueOf(it) }.getOrNull() }
                SavedMove(
                    move.ply, move.notation, move.san, move.fen, color,
                    move.whiteClock, move.blackClock, move.playedAt, move.fromSquare, move.toSquare
                )
            }
            // In GameSnapshot's constructor order.
            return GameSnapshot(id, createdAt, white, black, event, site, round, result, setUp, validationMode, moves)
        }
    }
}
