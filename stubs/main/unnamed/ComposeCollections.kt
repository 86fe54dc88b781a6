// Stand-in for androidx.collection's MutableScatterMap / MutableScatterSet as the Compose runtime and
// ui use them (MutableScatterMap, MutableScatterSet, EmptyCollections, ObjectSets). The app's copies scan
// the public `metadata` and `values`/`elements` arrays directly, so the slot layout is kept: one control
// byte per slot in groups of eight (full < 0x80, empty 0x80, deleted 0xFE, sentinel 0xFF after the last
// slot), capacity 8k - 1, metadata.length = groups + 1. Probing is linear from slot 0.
package unnamed

/** The slot table shared by MutableScatterMap and MutableScatterSet. */
abstract class ScatterSlots {
    @JvmField var metadata: LongArray = EmptyCollections.emptyMetadata
    @JvmField var size: Int = 0
    protected var keys: Array<Any?> = arrayOfNulls(0)
    private var used = 0

    /** Called by the subclass once its own arrays are set. */
    protected fun start(initialCapacity: Int) {
        if (initialCapacity > 0) resize(capacityFor(initialCapacity))
    }

    fun isEmpty(): Boolean = size == 0
    fun isNotEmpty(): Boolean = size != 0

    protected fun control(slot: Int): Int = ((metadata[slot shr 3] ushr ((slot and 7) shl 3)) and 0xFF).toInt()

    private fun setControl(slot: Int, value: Int) {
        val shift = (slot and 7) shl 3
        val group = slot shr 3
        metadata[group] = (metadata[group] and (0xFFL shl shift).inv()) or (value.toLong() shl shift)
    }

    protected fun find(key: Any?): Int {
        for (slot in keys.indices) {
            if (control(slot) < 0x80 && keys[slot] == key) return slot
        }
        return -1
    }

    /** The slot of [key], made full if it was absent. */
    protected fun insert(key: Any?): Int {
        val found = find(key)
        if (found >= 0) return found
        if (used >= keys.size) resize(capacityFor(size * 2 + 1))
        for (slot in keys.indices) {
            val c = control(slot)
            if (c == 0x80 || c == 0xFE) {
                if (c == 0x80) used++
                setControl(slot, (key?.hashCode() ?: 0) and 0x7F)
                keys[slot] = key
                size++
                return slot
            }
        }
        throw IllegalStateException("no free slot")
    }

    protected fun erase(slot: Int) {
        setControl(slot, 0xFE)
        keys[slot] = null
        size--
    }

    protected fun clearSlots() {
        for (slot in keys.indices) if (control(slot) != 0xFF) setControl(slot, 0x80)
        keys.fill(null)
        size = 0
        used = 0
    }

    protected fun forEachSlot(block: (Int) -> Unit) {
        for (slot in keys.indices) if (control(slot) < 0x80) block(slot)
    }

    private fun capacityFor(n: Int): Int {
        var capacity = 7
        while (capacity < n) capacity = capacity * 2 + 1
        return capacity
    }

    private fun resize(capacity: Int) {
        val oldKeys = keys
        val oldValues = slotValues()
        val oldMeta = metadata
        val oldFull = BooleanArray(oldKeys.size) { ((oldMeta[it shr 3] ushr ((it and 7) shl 3)) and 0xFF) < 0x80 }
        metadata = LongArray((capacity + 1) / 8 + 1) { -0x7f7f7f7f7f7f7f80L }
        keys = arrayOfNulls(capacity)
        setControl(capacity, 0xFF)
        resized(capacity)
        size = 0
        used = 0
        for (i in oldKeys.indices) {
            if (oldFull[i]) {
                val slot = insert(oldKeys[i])
                moved(slot, oldValues?.get(i))
            }
        }
    }

    protected open fun slotValues(): Array<Any?>? = null
    protected open fun resized(capacity: Int) {}
    protected open fun moved(slot: Int, value: Any?) {}
}

/** MutableScatterMap. */
class MutableScatterMap(initialCapacity: Int) : ScatterSlots() {
    @JvmField var values: Array<Any?> = arrayOfNulls(0)

    init {
        start(initialCapacity)
    }

    constructor() : this(6)

    override fun slotValues(): Array<Any?> = values
    override fun resized(capacity: Int) {
        values = arrayOfNulls(capacity)
    }

    override fun moved(slot: Int, value: Any?) {
        values[slot] = value
    }

    operator fun get(key: Any?): Any? {
        val slot = find(key)
        return if (slot < 0) null else values[slot]
    }

    /** Returns the previous value. */
    fun put(key: Any?, value: Any?): Any? {
        val slot = insert(key)
        val previous = values[slot]
        values[slot] = value
        return previous
    }

    fun putAll(from: MutableScatterMap) {
        from.forEachEntry { k, v -> put(k, v) }
    }

    /** Returns the removed value, null if absent. */
    fun remove(key: Any?): Any? {
        val slot = find(key)
        if (slot < 0) return null
        val previous = values[slot]
        values[slot] = null
        erase(slot)
        return previous
    }

    fun forEachEntry(block: (Any?, Any?) -> Unit) {
        forEachSlot { block(keys[it], values[it]) }
    }
}

/** MutableScatterSet. */
open class MutableScatterSet(initialCapacity: Int) : ScatterSlots() {
    @JvmField var elements: Array<Any?> = keys

    init {
        start(initialCapacity)
    }

    constructor() : this(6)

    override fun resized(capacity: Int) {
        elements = keys
    }

    fun add(element: Any?): Boolean {
        val before = size
        insert(element)
        elements = keys
        return size != before
    }

    fun addAll(other: MutableScatterSet) {
        other.forEachSlotOf { add(it) }
    }

    fun contains(element: Any?): Boolean = find(element) >= 0

    fun remove(element: Any?): Boolean {
        val slot = find(element)
        if (slot < 0) return false
        erase(slot)
        return true
    }

    fun clear() = clearSlots()

    private fun forEachSlotOf(block: (Any?) -> Unit) {
        forEachSlot { block(keys[it]) }
    }
}

/** ScatterMapKt's shared empties. */
object EmptyCollections {
    /** EmptyGroup: one group holding only the sentinel. */
    @JvmField val emptyMetadata: LongArray = longArrayOf(-0x7f7f7f7f7f7f7f01L, -1L)
    @JvmField val EMPTY_LONGS: LongArray = emptyMetadata
    @JvmField val emptyMap: MutableScatterMap = MutableScatterMap(0)
}

object ObjectSets {
    @JvmField val EMPTY: MutableScatterSet = MutableScatterSet(0)
}
