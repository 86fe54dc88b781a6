// Stand-in for androidx.room (RoomDatabase, its connection and transaction support, DBUtil's
// performSuspending and the query flows of CoroutinesRoom/FlowUtil) over android.database.sqlite.
// The app gives the schema as CREATE statements and the names of the tables it observes.
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * One database. [schema] runs once, when the file is new (user_version 0), and the version is
 * stored then. [tables] are the tables whose changes observed queries follow, by index.
 */
open class RoomDatabase @JvmOverloads constructor(
    context: Context,
    name: String?,
    version: Int,
    schema: List<String>,
    tables: Array<String>,
    journalMode: JournalMode = JournalMode.AUTOMATIC
) {
    @JvmField
    val sqlite: SQLiteDatabase

    @JvmField
    val tracker: TableTracker

    /** RoomDatabase.suspendingTransactionId, as MultiStateCoroutine case 4 reads it. */
    @JvmField
    val threadLocal = ThreadLocal<Any?>()

    init {
        sqlite = if (name == null) {
            SQLiteDatabase.create(null)
        } else {
            SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name).apply { parentFile?.mkdirs() }, null)
        }
        val lowRam = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.isLowRamDevice ?: false
        when {
            name == null -> {}
            journalMode == JournalMode.WRITE_AHEAD_LOGGING || (journalMode == JournalMode.AUTOMATIC && !lowRam) ->
                sqlite.enableWriteAheadLogging()
            else -> sqlite.rawQuery("PRAGMA journal_mode = TRUNCATE", null).use { it.moveToFirst() }
        }
        if (sqlite.version == 0) {
            sqlite.beginTransaction()
            try {
                for (statement in schema) sqlite.execSQL(statement)
                sqlite.version = version
                sqlite.setTransactionSuccessful()
            } finally {
                sqlite.endTransaction()
            }
        }
        tracker = TableTracker(this, tables)
    }

    /**
     * Runs [block] on a connection of this thread, in a transaction when [inTransaction]; after a
     * write outside any transaction the observers of the changed tables are told.
     */
    fun <R> useConnection(readOnly: Boolean, inTransaction: Boolean, block: (SqlConnection) -> R): R {
        val connection = DatabaseConnection(this)
        val result = if (inTransaction) {
            sqlite.beginTransactionNonExclusive()
            try {
                block(connection).also { sqlite.setTransactionSuccessful() }
            } finally {
                sqlite.endTransaction()
            }
        } else {
            block(connection)
        }
        if (!readOnly && !sqlite.inTransaction()) tracker.refresh()
        return result
    }

    /**
     * A flow of [block]'s result: once at the start, then again after each committed change to
     * one of [tables] (CoroutinesRoom.createFlow: its body is StateSyncCoroutine, then SyncBlock).
     */
    @Suppress("UNCHECKED_CAST")
    fun <R> createFlow(inTransaction: Boolean, tables: Array<String>, block: (SqlConnection) -> R): Flow<R> =
        flow(StateSyncCoroutine(this, block as Function1<SqlConnection, Any?>, tables, inTransaction, null) as suspend FlowCollector<R>.() -> Unit)
}

/** Room's connection: statements, and the transaction calls the table tracker makes. */
class DatabaseConnection(@JvmField val database: RoomDatabase) : SqlConnection {
    override fun prepare(sql: String): SqlStatement = SqlStatement(database.sqlite, sql)

    /** Whether this thread is inside a transaction; answers at once (never suspends). */
    fun inTransaction(cont: Continuation<*>): Any? = database.sqlite.inTransaction()

    /** Runs [block] in a transaction of the given kind; answers at once (never suspends). */
    fun runTransaction(kind: TransactionKind, block: SyncTablesStep, cont: Continuation<*>): Any? {
        val sqlite = database.sqlite
        sqlite.beginTransactionNonExclusive()
        try {
            block.run()
            sqlite.setTransactionSuccessful()
        } finally {
            sqlite.endTransaction()
        }
        return Unit
    }
}

/** Room's transaction block (the `suspend () -> R` of withTransaction), called with its continuation. */
fun interface TransactionBlock {
    fun run(cont: Continuation<Any?>): Any?
}

/** Room's TransactionElement: marks a coroutine context that runs inside a transaction. */
class TransactionElement(@JvmField val dispatcher: ContinuationInterceptor) : AbstractCoroutineContextElement(KEY) {
    companion object KEY : CoroutineContext.Key<TransactionElement>
}

/**
 * createFlow's coroutineScope body: follows the tables, runs the query on each change (one
 * change signal is kept while a query runs) and emits the results to [collector].
 */
class SyncBlock(
    @JvmField val target: Function1<SqlConnection, Any?>,
    @JvmField val source: RoomDatabase,
    @JvmField val collector: FlowCollector<Any?>?,
    @JvmField val payload: Any?,
    @JvmField val immediate: Boolean,
    completion: Continuation<Any?>?
) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, cont: Any?): Any? {
        val body: suspend () -> Unit = { run(scope as CoroutineScope) }
        @Suppress("UNCHECKED_CAST")
        return body.startCoroutineUninterceptedOrReturn(cont as Continuation<Unit>)
    }

    private suspend fun run(scope: CoroutineScope) {
        val db = source
        @Suppress("UNCHECKED_CAST")
        val tables = payload as Array<String>
        val changes = Channel<Unit>(Channel.CONFLATED)
        changes.trySend(Unit)
        val results = Channel<Any?>()
        scope.launch {
            val handle = db.tracker.addObserver(tables) { changes.trySend(Unit) }
            try {
                db.tracker.sync(DatabaseConnection(db))
                for (change in changes) results.send(db.useConnection(true, immediate, target))
            } finally {
                db.tracker.removeObserver(handle)
                withContext(NonCancellable) { db.tracker.sync(DatabaseConnection(db)) }
            }
        }
        collector!!.emitAll(results)
    }
}
