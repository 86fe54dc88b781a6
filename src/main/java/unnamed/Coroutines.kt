// Other names the app's code gives to types and members of kotlin.coroutines and kotlinx.coroutines,
// joined here to the library's own.
package unnamed

// The one base of the hand-written suspend lambdas is ContinuationBase (Java, the stdlib's
// SuspendLambda); these are its other names in the Kotlin files.
typealias SuspendBody = ContinuationBase
typealias SuspendObject = ContinuationBase
typealias RestrictedSuspendBody = ContinuationBase

// kotlin.coroutines.Continuation (the Kotlin files name it unqualified, without an import)
typealias Continuation<T> = kotlin.coroutines.Continuation<T>

/** kotlin.jvm.functions.Function2 whose invoke the Kotlin files also call and override as call. */
interface TwoArgFunction : Function2<Any?, Any?, Any?> {
    fun call(p1: Any?, p2: Any?): Any? = invoke(p1, p2)
    override fun invoke(p1: Any?, p2: Any?): Any? = call(p1, p2)
}

/** kotlin.jvm.functions.Function2 under a short name: f = invoke. */
interface ra0 : Function2<Any?, Any?, Any?> {
    fun f(p1: Any?, p2: Any?): Any? = invoke(p1, p2)
    override fun invoke(p1: Any?, p2: Any?): Any? = f(p1, p2)
}

/** kotlin.jvm.functions.Function2 (an interface, since Java classes of the app implement it). */
interface BinaryFunction : Function2<Any?, Any?, Any?>

// stdlib exceptions and refs
typealias Holder = kotlin.jvm.internal.Ref.ObjectRef<Any?>
typealias MutableRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>

// kotlinx.coroutines.CoroutineScope and the members the app calls on it
typealias SyncWorker = kotlinx.coroutines.CoroutineScope
typealias es = kotlinx.coroutines.CoroutineScope
fun kotlinx.coroutines.CoroutineScope.scopeContext(): kotlin.coroutines.CoroutineContext = coroutineContext
fun kotlinx.coroutines.CoroutineScope.getContext(): kotlin.coroutines.CoroutineContext = coroutineContext

// Ref.ObjectRef read as .value (Holder in MultiStateCoroutine)
var kotlin.jvm.internal.Ref.ObjectRef<Any?>.value: Any?
    get() = element
    set(v) {
        element = v
    }

typealias SimpleMutex = AsyncLock

// LocaleAwareTextClassifier's ClassifyContinuation is ProcessContinuation (one frame).
typealias ClassifyContinuation = ProcessContinuation

// kotlinx.coroutines.flow.MutableStateFlow (StateFlowImpl) and its setter under other names
typealias MutableState = kotlinx.coroutines.flow.MutableStateFlow<Any?>
fun kotlinx.coroutines.flow.MutableStateFlow<Any?>.put(newValue: Any?) {
    value = newValue
}
fun kotlinx.coroutines.flow.MutableStateFlow<Any?>.assign(newValue: Any?) {
    value = newValue
}
/** StateFlowImpl.updateState: with a null expected value the value is set; else compare-and-set. */
fun kotlinx.coroutines.flow.MutableStateFlow<Any?>.updateState(expected: Any?, newValue: Any?): Boolean =
    if (expected == null) {
        value = newValue
        true
    } else {
        compareAndSet(expected, newValue)
    }

// kotlinx's suspend members called with an explicit continuation (ExplicitCalls hands it on)
fun kotlinx.coroutines.Job.join(continuation: kotlin.coroutines.Continuation<*>): Any? =
    ExplicitCalls.join(this, continuation)
fun kotlinx.coroutines.flow.Flow<*>.collect(
    collector: kotlinx.coroutines.flow.FlowCollector<*>?,
    continuation: kotlin.coroutines.Continuation<*>
): Any? = ExplicitCalls.collect(this, collector, continuation)
fun kotlinx.coroutines.flow.Flow<*>.collectInto(
    collector: kotlinx.coroutines.flow.FlowCollector<*>?,
    continuation: kotlin.coroutines.Continuation<*>
): Any? = ExplicitCalls.collect(this, collector, continuation)
fun kotlinx.coroutines.flow.FlowCollector<*>.emit(value: Any?, continuation: kotlin.coroutines.Continuation<*>): Any? =
    ExplicitCalls.emit(this, value, continuation)
fun kotlinx.coroutines.Deferred<*>.await(continuation: kotlin.coroutines.Continuation<*>): Any? =
    ExplicitCalls.await(this, continuation)
fun kotlinx.coroutines.channels.ReceiveChannel<*>.receive(continuation: kotlin.coroutines.Continuation<*>): Any? =
    ExplicitCalls.receive(this, continuation)
fun kotlinx.coroutines.channels.ChannelIterator<*>.hasNext(continuation: kotlin.coroutines.Continuation<*>): Any? =
    ExplicitCalls.hasNext(this, continuation)

/**
 * A suspend block taking one value, as TypedHolder invokes and hands it on (the flow { } body, the
 * DataStore transform); at run time any Function2 (value, continuation), e.g. a ContinuationBase
 * lambda. Split from SuspendBlock, which is the base class of the state machines.
 */
typealias SuspendTransform = suspend (Any?) -> Any?

// kotlinx's CancellableContinuation as the Kotlin files name it
typealias CancellableResume = CancellableWaiter

/** kotlinx's Mutex() (unlocked), as ChessSuspendTask builds it. */
@Suppress("FunctionName")
fun LockState(): kotlinx.coroutines.sync.Mutex = kotlinx.coroutines.sync.Mutex()

/** CoroutineContext.get under the name MutationRunner calls. */
@Suppress("UNCHECKED_CAST")
fun kotlin.coroutines.CoroutineContext.elementFor(key: kotlin.coroutines.CoroutineContext.Key<*>): kotlin.coroutines.CoroutineContext.Element? =
    get(key as kotlin.coroutines.CoroutineContext.Key<kotlin.coroutines.CoroutineContext.Element>)

/** kotlin.coroutines' Continuation.resume(value) (the Kotlin files call it without the import). */
fun <T> kotlin.coroutines.Continuation<T>.resume(value: T) = resumeWith(Result.success(value))

// kotlin.Lazy under TypedHolder's name
typealias LazyValue = Lazy<Any?>
fun <T> Lazy<T>.getValue(): T = value

// One suspend-lambda class under two names: TaskLambda is GameTaskCoroutine.
typealias TaskLambda = GameTaskCoroutine
