// Stand-in for androidx.lifecycle (Lifecycle, LifecycleRegistry, LifecycleOwner, the observer
// interface and the Event/State enums) and the owner interface of androidx.lifecycle.viewmodel,
// with the members the app and the view-tree lookups use.
package unnamed

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/** Lifecycle.State, in order. */
enum class LifecycleStage { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

/** Lifecycle.Event; [target] is the state the event leads to. */
enum class LifecycleEvent(@JvmField val target: LifecycleStage) {
    ON_CREATE(LifecycleStage.CREATED),
    ON_START(LifecycleStage.STARTED),
    ON_RESUME(LifecycleStage.RESUMED),
    ON_PAUSE(LifecycleStage.STARTED),
    ON_STOP(LifecycleStage.CREATED),
    ON_DESTROY(LifecycleStage.DESTROYED);

    companion object {
        /** The event that moves a lifecycle up from [state] (Event.upFrom). */
        @JvmStatic
        fun upFrom(state: LifecycleStage): LifecycleEvent? = when (state) {
            LifecycleStage.INITIALIZED -> ON_CREATE
            LifecycleStage.CREATED -> ON_START
            LifecycleStage.STARTED -> ON_RESUME
            else -> null
        }
    }
}

/** LifecycleEventObserver. */
interface LifecycleEventObserver {
    fun onStateChanged(source: LifecycleRegistry, event: LifecycleEvent)
}

/** LifecycleRegistry: keeps the current state and tells its observers of each event. */
open class LifecycleRegistry {
    open var currentState: LifecycleStage = LifecycleStage.INITIALIZED
    private val observers = LinkedHashMap<LifecycleEventObserver, LifecycleStage>()

    /** A new observer is brought up to the current state with the events it missed. */
    open fun addObserver(observer: LifecycleEventObserver) {
        if (observers.containsKey(observer)) return
        var state = if (currentState == LifecycleStage.DESTROYED) LifecycleStage.DESTROYED else LifecycleStage.INITIALIZED
        observers[observer] = state
        while (state < currentState) {
            val event = LifecycleEvent.upFrom(state) ?: break
            state = event.target
            observers[observer] = state
            observer.onStateChanged(this, event)
        }
    }

    open fun removeObserver(observer: LifecycleEventObserver) {
        observers.remove(observer)
    }

    fun handleEvent(event: LifecycleEvent) {
        currentState = event.target
        for (observer in observers.keys.toList()) {
            if (observers.containsKey(observer)) {
                observers[observer] = event.target
                observer.onStateChanged(this, event)
            }
        }
        if (event == LifecycleEvent.ON_DESTROY) observers.clear()
    }
}

interface LifecycleOwner {
    val lifecycle: LifecycleRegistry
}

interface ViewModelStoreOwner {
    val viewModelStore: ViewModelStore
}

/** ViewModelStore: view models by key; clear() cancels each one's scope (see ScopeProvider). */
class ViewModelStore {
    private val models = LinkedHashMap<String, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getOrPut(key: String, create: () -> T): T = models.getOrPut(key, create) as T

    fun clear() {
        for (model in models.values) ScopeProvider.clear(model)
        models.clear()
    }
}

/**
 * repeatOnLifecycle's observer: runs [block] in [scope] (one run at a time, under [mutex]) each
 * time [startEvent] comes, cancels it at [stopEvent], and resumes [finished] when the lifecycle is
 * destroyed. [jobRef] holds the running job.
 */
class RepeatObserver(
    @JvmField val startEvent: LifecycleEvent,
    @JvmField val jobRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    @JvmField val scope: kotlinx.coroutines.CoroutineScope?,
    @JvmField val stopEvent: LifecycleEvent,
    @JvmField val finished: CancellableWaiter,
    @JvmField val mutex: kotlinx.coroutines.sync.Mutex,
    @JvmField val block: Function2<Any?, Any?, Any?>?
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleRegistry, event: LifecycleEvent) {
        if (event == startEvent) {
            @Suppress("UNCHECKED_CAST")
            val work = block as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
            jobRef.element = scope!!.launch {
                mutex.withLock { kotlinx.coroutines.coroutineScope(work) }
            }
            return
        }
        if (event == stopEvent) {
            (jobRef.element as kotlinx.coroutines.Job?)?.cancel()
            jobRef.element = null
        }
        if (event == LifecycleEvent.ON_DESTROY) {
            finished.resume(Unit)
        }
    }
}

/** The view-model holders of navigation's back-stack entries, by id, that NavControllerViewModel clears. */
class EntryViewModelStores {
    @JvmField
    val entries = LinkedHashMap<String, EntryViewModelHolder>()
}

/** A back-stack entry's view-model holder; its store is cleared when the entry is dropped. */
class EntryViewModelHolder {
    @JvmField
    var isCleared = false

    @JvmField
    val store = ViewModelStore()
}
