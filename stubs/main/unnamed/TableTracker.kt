// Stand-in for Room's invalidation tracker (TriggerBasedInvalidationTracker, ObservedTableStates
// and its ObserveOp, the trigger sync transaction): triggers on each observed table mark it in a
// temporary log table; after a write the marked tables are read back and their observers told.
package unnamed

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.concurrent.withLock

/** ObservedTableStates.ObserveOp. */
enum class TableOperation { NO_OP, ADD, REMOVE }

/** ObservedTableStates: how many observers each table has, and which tables have triggers. */
class TableStateSet(size: Int) {
    @JvmField val syncLock = ReentrantLock()
    @JvmField var syncing = false
    @JvmField val lock = ReentrantLock()
    @JvmField var dirty = false
    @JvmField val counts = LongArray(size)
    @JvmField val observed = BooleanArray(size)

    /** Counts one more observer of each table; a table going from 0 to 1 needs a sync. */
    fun onAdded(ids: IntArray) = lock.withLock {
        for (id in ids) if (counts[id]++ == 0L) dirty = true
    }

    /** Counts one observer less of each table; a table going to 0 needs a sync. */
    fun onRemoved(ids: IntArray) = lock.withLock {
        for (id in ids) if (--counts[id] == 0L) dirty = true
    }
}

class TableTracker(@JvmField val database: RoomDatabase, @JvmField val tableNames: Array<String>) {
    @JvmField
    val tableStates = TableStateSet(tableNames.size)

    private class Observer(val ids: IntArray, val onChange: (Set<String>) -> Unit)

    private val observers = CopyOnWriteArrayList<Observer>()

    init {
        database.sqlite.execSQL("CREATE TEMP TABLE IF NOT EXISTS $LOG (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)")
    }

    private fun idOf(table: String): Int {
        val id = tableNames.indexOfFirst { it.equals(table, ignoreCase = true) }
        require(id >= 0) { "There is no table with name $table" }
        return id
    }

    /** Follows [tables]; [onChange] gets the changed ones after each write. Returns the handle. */
    fun addObserver(tables: Array<String>, onChange: (Set<String>) -> Unit): Any {
        val observer = Observer(tables.map(::idOf).distinct().toIntArray(), onChange)
        observers.add(observer)
        tableStates.onAdded(observer.ids)
        return observer
    }

    fun removeObserver(handle: Any) {
        if (observers.remove(handle)) tableStates.onRemoved((handle as Observer).ids)
    }

    /** Adds or drops the triggers the observer counts ask for (SharedSuspendBlock case 5). */
    suspend fun sync(connection: DatabaseConnection) {
        suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
            SharedSuspendBlock(this, null, 5.toByte()).call(connection, cont)
        }
    }

    fun startTrackingTable(connection: DatabaseConnection, id: Int) {
        connection.database.sqlite.execSQL("INSERT OR IGNORE INTO $LOG VALUES(?, 0)", arrayOf<Any>(id))
        for (kind in TRIGGERS) {
            connection.database.sqlite.execSQL(
                "CREATE TEMP TRIGGER IF NOT EXISTS `${triggerName(id, kind)}` AFTER $kind ON `${tableNames[id]}` " +
                    "BEGIN UPDATE $LOG SET invalidated = 1 WHERE table_id = $id AND invalidated = 0; END"
            )
        }
    }

    fun stopTrackingTable(connection: DatabaseConnection, id: Int) {
        for (kind in TRIGGERS) connection.database.sqlite.execSQL("DROP TRIGGER IF EXISTS `${triggerName(id, kind)}`")
    }

    private fun triggerName(id: Int, kind: String) = "room_table_modification_trigger_${tableNames[id]}_$kind"

    /** Reads and clears the marks the triggers left, then tells the observers of those tables. */
    fun refresh() {
        val sqlite = database.sqlite
        val changed = HashSet<Int>()
        sqlite.beginTransactionNonExclusive()
        try {
            sqlite.rawQuery("SELECT table_id FROM $LOG WHERE invalidated = 1", null).use { rows ->
                while (rows.moveToNext()) changed.add(rows.getInt(0))
            }
            if (changed.isNotEmpty()) sqlite.execSQL("UPDATE $LOG SET invalidated = 0 WHERE invalidated = 1")
            sqlite.setTransactionSuccessful()
        } finally {
            sqlite.endTransaction()
        }
        if (changed.isEmpty()) return
        for (observer in observers) {
            val tables = observer.ids.filter { it in changed }.map { tableNames[it] }.toSet()
            if (tables.isNotEmpty()) observer.onChange(tables)
        }
    }

    private companion object {
        const val LOG = "room_table_modification_log"
        val TRIGGERS = arrayOf("UPDATE", "DELETE", "INSERT")
    }
}

/** The sync transaction's body: adds triggers for ADD and drops them for REMOVE, by table index. */
class SyncTablesStep(
    @JvmField val operations: Array<TableOperation?>,
    @JvmField val tracker: TableTracker,
    @JvmField val connection: DatabaseConnection,
    completion: kotlin.coroutines.Continuation<*>?
) {
    fun run() {
        operations.forEachIndexed { id, operation ->
            when (operation) {
                TableOperation.ADD -> tracker.startTrackingTable(connection, id)
                TableOperation.REMOVE -> tracker.stopTrackingTable(connection, id)
                else -> {}
            }
        }
    }
}
