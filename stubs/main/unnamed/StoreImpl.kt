// Stand-in for androidx.datastore.core (DataStoreImpl with its State classes, the data flow's
// operator lambdas, FileStorage's connection and write scope) holding Preferences in a file in
// the app's files directory. The data flow runs SharedSuspendBlock case 0.
package unnamed

import android.content.Context
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** DataStore's State: what the store holds; [version] grows with each change. */
sealed class StoreState(@JvmField val version: Int)

/** Data: a value read or written. */
class DataState(@JvmField val value: Any?, version: Int) : StoreState(version)

/** UnInitialized: nothing read yet. */
object UninitializedState : StoreState(-1)

/** ReadException: the last read failed; the next read tries again. */
class ReadErrorState(@JvmField val error: Throwable, version: Int) : StoreState(version)

/** Final: the store's scope ended; no more values. */
class FinalState(@JvmField val finalException: Throwable) : StoreState(Int.MAX_VALUE)

/** NoValueDataState (DataStore 1.2): a state with no value, never handed to the data flow. */
object IntermediateState : StoreState(-1)

/** DataStoreTraceToken: tracing is not recorded here, so none is ever made. */
class StartToken

/** The state holder the data flow follows (DataStoreInMemoryCache). */
class StoreCache {
    @JvmField
    val state = MutableStateFlow<StoreState>(UninitializedState)
}

/** The store's start-up: [state] is its lifetime job, checked before each read. */
class StoreStartup(@JvmField val state: Job)

/**
 * DataStoreImpl<Preferences>: the file <filesDir>/datastore/<name>.preferences_pb, read on first
 * use and rewritten on each change.
 */
class StoreImpl @JvmOverloads constructor(context: Context, name: String, private val migrations: List<Any?> = emptyList()) {
    @JvmField
    val startup = StoreStartup(Job())

    @JvmField
    val dataHolder = StoreCache()

    private val file = File(context.filesDir, "datastore/$name.preferences_pb")
    private val storage = FileStorageConnection(file)
    private val writeLock = Mutex()
    private val readLock = Mutex()

    /** The current preferences, then each new value. */
    @Suppress("UNCHECKED_CAST")
    val data: Flow<Preferences> = flow<Any?> {
        val collector = CollectorBridge(this)
        suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
            SharedSuspendBlock(this@StoreImpl, null, 0.toByte()).call(collector, cont)
        }
    } as Flow<Preferences>

    /**
     * The current state (answered through [cont]). The first read loads the file and runs the
     * init tasks (the data migrations, GameTaskCoroutine case 11); a failed read is tried again.
     */
    fun readState(cont: Continuation<*>): Any? {
        val read: suspend () -> Any? = { load() }
        @Suppress("UNCHECKED_CAST")
        return read.startCoroutineUninterceptedOrReturn(cont as Continuation<Any?>)
    }

    private suspend fun load(): StoreState = readLock.withLock {
        val current = dataHolder.state.value
        if (current is DataState || current is FinalState) return@withLock current
        val next = try {
            var data = if (file.exists()) Preferences.fromJson(file.readText()) else Preferences.empty()
            if (current is UninitializedState) {
                val api = BatchScope(data) { changed -> storage.write(changed.toJson()) }
                @Suppress("UNCHECKED_CAST")
                (GameTaskCoroutine(migrations, null, 11.toByte()) as suspend (BatchScope) -> Any?).invoke(api)
                data = api.data
            }
            DataState(data, current.version + 1)
        } catch (e: IOException) {
            ReadErrorState(e, current.version + 1)
        } catch (e: org.json.JSONException) {
            ReadErrorState(IOException("Unable to read preferences: $file", e), current.version + 1)
        }
        dataHolder.state.value = next
        next
    }

    /** Applies [transform] to the current preferences and stores the result if it differs. */
    suspend fun updateData(transform: suspend (Preferences) -> Preferences): Preferences = writeLock.withLock {
        val current = load()
        if (current is ReadErrorState) throw current.error
        if (current is FinalState) throw current.finalException
        val data = current as DataState
        val next = transform(data.value as Preferences)
        if (next != data.value) {
            val frozen = Preferences(LinkedHashMap(next.values))
            storage.write(frozen.toJson())
            dataHolder.state.value = DataState(frozen, data.version + 1)
        }
        dataHolder.state.value.let { (it as DataState).value as Preferences }
    }

    /** Preferences.edit: changes a mutable copy and stores it. */
    suspend fun edit(transform: (MutablePreferences) -> Unit): Preferences = updateData { current ->
        current.toMutablePreferences().also(transform)
    }
}

/** InitializerApi: the init tasks' access to the data being loaded; a change is written at once. */
class BatchScope(@JvmField var data: Preferences, private val save: suspend (Preferences) -> Unit) {
    /** Applies [transform], a suspend (data) -> data lambda such as MutationRunner case 0. */
    suspend fun updateData(transform: Function2<Any?, Any?, Any?>): Preferences {
        @Suppress("UNCHECKED_CAST")
        val next = (transform as suspend (Any?) -> Any?).invoke(data) as Preferences
        if (next != data) {
            save(next)
            data = next
        }
        return data
    }
}

/**
 * DataMigrationInitializer.runMigrations, the type of CoroutineBuilders.listProcessor: folds the
 * data through the migrations (MutationRunner case 0), then runs the clean-ups they left.
 */
class MigrationProcessor {
    fun process(migrations: List<*>?, api: BatchScope?, cont: Continuation<Any?>): Any? {
        val run: suspend () -> Unit = {
            val cleanUps = ArrayList<Any?>()
            api!!.updateData(MutationRunner(migrations ?: emptyList<Any?>(), cleanUps, null))
            var failure: Throwable? = null
            for (cleanUp in cleanUps) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    (cleanUp as suspend () -> Unit).invoke()
                } catch (e: Throwable) {
                    if (failure == null) failure = e else failure.addSuppressed(e)
                }
            }
            if (failure != null) throw failure
        }
        return run.startCoroutineUninterceptedOrReturn(cont)
    }
}

/** kotlinx's FlowCollector as the data flow's copy calls it: emit with an explicit continuation. */
interface ValueCollector {
    fun emit(value: Any?, cont: Continuation<Any?>): Any?
}

/** kotlinx's ThrowingCollector: a collector that only rethrows [error]. */
class FailingCollector(@JvmField val error: Throwable) : ValueCollector {
    override fun emit(value: Any?, cont: Continuation<Any?>): Any? = throw error
}

/** Hands a kotlinx FlowCollector on as a ValueCollector. */
class CollectorBridge(private val target: FlowCollector<Any?>) : ValueCollector {
    override fun emit(value: Any?, cont: Continuation<Any?>): Any? {
        val send: suspend () -> Unit = { target.emit(value) }
        return send.startCoroutineUninterceptedOrReturn(cont)
    }
}

/** The data flow's onStart { incrementCollector() }: a single-process store counts no collectors. */
class StoreReadStep(store: StoreImpl?, completion: Continuation<*>?, kind: Byte)

/** The data flow's takeWhile predicate: { it !is Final }. */
class FlowStepLambda(arity: Int, completion: Continuation<*>?, kind: Byte) {
    fun test(state: Any?) = state !is FinalState
}

/** The data flow's dropWhile predicate: skips data no newer than the value already emitted. */
class DataStep(@JvmField val start: DataState?, completion: Continuation<*>?, kind: Byte) {
    fun test(state: Any?) = state is DataState && state.version <= (start?.version ?: -1)
}

/** The data flow's onStart flow (with a StoreReadStep) or its dropWhile flow (with a DataStep). */
class ChainedFlow private constructor(inner: Flow<Any?>) : Flow<Any?> by inner {
    @Suppress("UNCHECKED_CAST")
    constructor(step: StoreReadStep, upstream: Flow<*>) : this(upstream as Flow<Any?>)
    constructor(upstream: Flow<*>, step: DataStep) : this(upstream.dropWhile { step.test(it) })
}

/** The data flow's takeWhile flow. */
class FlowOperator(upstream: Flow<*>, step: FlowStepLambda, kind: Byte) :
    Flow<Any?> by upstream.takeWhile({ step.test(it) })

/** The data flow's map: a value for Data, the error for ReadException. */
class MappedFlow(upstream: Flow<*>, kind: Byte) : Flow<Any?> by upstream.map({
    when (it) {
        is ReadErrorState -> throw it.error
        is DataState -> it.value
        else -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
    }
})

/** The data flow's onCompletion { decrementCollector() }: nothing to count (see StoreReadStep). */
class CompletionStep(store: StoreImpl?, completion: Continuation<*>?)

/** The data flow's last stage, collected with the app's collector and continuation. */
class CompletionFlow(private val flow: Flow<*>, step: CompletionStep) {
    fun collect(collector: ValueCollector, cont: Continuation<Any?>): Any? {
        val run: suspend () -> Unit = {
            flow.collect { value -> suspendCoroutineUninterceptedOrReturn<Any?> { collector.emit(value, it) } }
        }
        return run.startCoroutineUninterceptedOrReturn(cont)
    }
}

/** DataMigrationInitializer's cleanUp lambda: with no migrations there is nothing to clean. */
class PendingItem(arity: Int, completion: Continuation<Any?>?) : Function1<Any?, Any?> {
    override fun invoke(cont: Any?): Any? = Unit
}
