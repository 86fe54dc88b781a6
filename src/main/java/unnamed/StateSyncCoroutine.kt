/*
 * Runs a query for a flow collector. invoke builds a fresh instance with create, which keeps the
 * FlowCollector passed as p1. invokeSuspend then wraps the query, database, collector, tables and
 * transaction flag in a SyncBlock and runs it through coroutineScope. The started flag marks that
 * the scope call has begun, so a resumption only rethrows a failure and completes with Unit.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.flow.FlowCollector

/** Runs a [SyncBlock] for the received value in its own coroutine scope. */
class StateSyncCoroutine(
    @JvmField val database: RoomDatabase,
    @JvmField val query: Function1<SqlConnection, Any?>,
    @JvmField val tables: Any?,
    @JvmField val inTransaction: Boolean,
    completion: Continuation<Any?>?
) : ContinuationBase(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var started = false

    /**
     * Set only in create, from the received value, and read once at the start of invokeSuspend.
     */
    @JvmField
    var collector: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p2 as Continuation<Any?>, p1) as StateSyncCoroutine).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val tables = this.tables
        val inTransaction = this.inTransaction
        val coroutine = StateSyncCoroutine(database, query, tables, inTransaction, completion)
        coroutine.collector = value
        return coroutine
    }

    override fun invokeSuspend(result: Any?): Any? {
        val collector = this.collector as FlowCollector<Any?>?
        val started = this.started
        if (started) {
            if (!started) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            Results.throwOnFailure(result)
        } else {
            Results.throwOnFailure(result)
            val inTransaction = this.inTransaction
            val query = this.query
            val database = this.database
            val tables = this.tables
            val block = SyncBlock(query, database, collector, tables, inTransaction, null)
            // Cleared before suspending, so this instance keeps no reference to the collector
            // while the block runs.
            this.collector = null
            this.started = true
            val outcome = CoroutineBuilders.coroutineScope(block, this)
            val marker = COROUTINE_SUSPENDED
            // If coroutineScope finishes without suspending, its result is dropped and Unit is
            // returned.
            if (outcome === marker) {
                return marker
            }
        }
        return Unit
    }
}
