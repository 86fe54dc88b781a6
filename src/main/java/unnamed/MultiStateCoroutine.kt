/*
 * Implements a second multi-purpose suspend lambda whose variant byte picks one of seven bodies,
 * each working on four captured slots: input, source, target and sink. invoke casts its first
 * argument to the type its variant expects and passes it to create, which builds a fresh instance;
 * variants 0, 2, 3, 4 and 5 store that argument as input, while 1 and 6 keep the input captured
 * earlier. invokeSuspend then runs the body. The mutable input and source slots also hold locals
 * that must survive a suspension, and invoked sends a resume to the finishing path.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand

/**
 * Suspend lambda shared by several call sites; [variant] selects which body [invokeSuspend] runs.
 */
class MultiStateCoroutine(
    @JvmField var input: Any?,
    @JvmField var source: Any?,
    @JvmField val target: Any?,
    @JvmField val sink: Any?,
    completion: Continuation<Any?>?,
    @JvmField val variant: Byte
) : ContinuationBase(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Set before each suspending call; a resume that finds it set skips the start-up steps and
     * runs only what follows the suspension.
     */
    @JvmField
    var invoked: Boolean = false

    /**
     * Leaves input null; create fills it in for the variants that take their receiver from invoke.
     */
    constructor(source: Any?, target: Any?, sink: Any?, completion: Continuation<Any?>?, variant: Byte) :
        this(null, source, target, sink, completion, variant)

    /**
     * Variant 2 constructor: target is the box holding the current stream event, and sink supplies
     * the channel from which the next event is received.
     */
    constructor(target: Ref.ObjectRef<Any?>, sink: ResponseSource, completion: Continuation<Any?>?) :
        this(null, null, target, sink, completion, 2.toByte())

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        when (variant.toInt()) {
            // The variant 0 body ends in nothingValue, so invoke reports COROUTINE_SUSPENDED to
            // the caller whatever the body returned.
            0 -> {
                (create(p2 as Continuation<Any?>, p1 as PlatformTextInputSessionScope) as MultiStateCoroutine).invokeSuspend(
                    unit
                )
                return COROUTINE_SUSPENDED
            }

            1 -> {
                return (create(
                    p2 as Continuation<Any?>,
                    p1 as CoroutineScope
                ) as MultiStateCoroutine).invokeSuspend(
                    unit
                )
            }

            2 -> {
                return (create(
                    p2 as Continuation<Any?>,
                    p1 as Function1<Any?, Any?>
                ) as MultiStateCoroutine).invokeSuspend(
                    unit
                )
            }

            3 -> {
                return (create(
                    p2 as Continuation<Any?>,
                    p1 as SharingCommand
                ) as MultiStateCoroutine).invokeSuspend(
                    unit
                )
            }

            4 -> {
                return (create(
                    p2 as Continuation<Any?>,
                    p1 as CoroutineScope
                ) as MultiStateCoroutine).invokeSuspend(
                    unit
                )
            }

            5 -> {
                return (create(
                    p2 as Continuation<Any?>,
                    p1 as CoroutineScope
                ) as MultiStateCoroutine).invokeSuspend(
                    unit
                )
            }

            else -> {
                return (create(
                    p2 as Continuation<Any?>,
                    p1 as CoroutineScope
                ) as MultiStateCoroutine).invokeSuspend(
                    unit
                )
            }
        }
    }

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        when (variant.toInt()) {
            0 -> {
                val coroutine = MultiStateCoroutine(
                    source as InvalidationObserver,
                    target as SessionHolder, sink as PlatformTextInputMethodRequest, completion,
                    0.toByte()
                )
                coroutine.input = value
                return coroutine
            }

            // Variant 1 carries its target value in input; source is the Animatable, target holds
            // the AnimationSpec and sink holds the finished callback.
            1 -> return MultiStateCoroutine(
                input,
                source as Animatable, target as MutableState, sink as MutableState,
                completion,
                1.toByte()
            )

            2 -> {
                val coroutine = MultiStateCoroutine(target as Ref.ObjectRef<Any?>, sink as ResponseSource, completion)
                coroutine.input = value
                return coroutine
            }

            3 -> {
                val coroutine = MultiStateCoroutine(
                    source as Flow<Any?>,
                    target as MutableStateFlow<Any?>, sink, completion,
                    3.toByte()
                )
                coroutine.input = value
                return coroutine
            }

            4 -> {
                val coroutine = MultiStateCoroutine(
                    source as RoomDatabase,
                    target as CancellableContinuation<Any?>, sink as GameTaskCoroutine, completion,
                    4.toByte()
                )
                coroutine.input = value
                return coroutine
            }

            5 -> {
                val coroutine = MultiStateCoroutine(
                    source as PointerInputScope,
                    target as TaskConfig, sink as Function1<Any?, Any?>, completion,
                    5.toByte()
                )
                coroutine.input = value
                return coroutine
            }

            else -> {
                // input is the box that may hold a JobSlot; source, target and sink are the
                // Recomposer, the lifecycle owner and the observer to remove when the body ends.
                return MultiStateCoroutine(
                    input as Ref.ObjectRef<Any?>, source as Recomposer, target as LifecycleOwner, sink as LifecycleEventObserver,
                    completion,
                    6.toByte()
                )
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val unit: Any? = Unit
        val suspended = COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
                if (invoked) {
                    if (!invoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val receiver = input as PlatformTextInputSessionScope
                    val task = ChessSuspendTask(
                        receiver,
                        source as InvalidationObserver,
                        target as SessionHolder, sink as PlatformTextInputMethodRequest, null,
                        0.toByte()
                    )
                    invoked = true
                    // The task built from the session scope and the three captured objects runs
                    // inside coroutineScope; any normal return from it falls through to
                    // nothingValue.
                    if (CoroutineBuilders.coroutineScope(
                            task,
                            this
                        ) === suspended
                    ) {
                        return suspended
                    }
                }
                Errors.nothingValue()
                return null
            }

            1 -> {
                val newValue = input
                val animatable = source as Animatable
                if (invoked) {
                    if (!invoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    // When the animatable already has newValue, neither the update nor the callback
                    // runs.
                    if (newValue == animatable.current.getValue()) {
                        return unit
                    }
                    val animationSpecState: State = target as MutableState
                    // The spec is read from target's state when the animation starts; a later
                    // change to that state does not affect this run.
                    val animationSpec = animationSpecState.getValue() as AnimationSpec
                    invoked = true
                    if (Animatable.animateTo(
                            animatable,
                            newValue, animationSpec, this
                        ) === suspended
                    ) {
                        return suspended
                    }
                }
                // The callback is read only after the animation finishes, so whichever one sink's
                // state holds at that point is called, with the animatable's snapshot; a null
                // callback is skipped.
                val callbackState: State = sink as MutableState
                val callback = callbackState.getValue() as Function1<Any?, Any?>?
                if (callback != null) {
                    callback.invoke(animatable.snapshot())
                }
                return unit
            }

            2 -> {
                // target boxes the current StreamEvent; each pass forwards it if it is a
                // StreamItem, then replaces it with the next event from the channel.
                val current =
                    target as Ref.ObjectRef<Any?>
                val onItem: Function1<Any?, Any?>
                if (invoked) {
                    if (!invoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, source holds the same box that was saved before the receive, and
                    // the received event is put into it before the loop checks again.
                    val saved =
                        source as Ref.ObjectRef<Any?>
                    onItem = input as Function1<Any?, Any?>
                    Results.throwOnFailure(result)
                    saved.element = result as StreamEvent?
                } else {
                    Results.throwOnFailure(result)
                    onItem = input as Function1<Any?, Any?>
                }
                // Forward items until the stream ends or fails.
                while (true) {
                    val event = current.element
                    // Example: a box holding an item that then receives a second item and then a
                    // StreamEnd forwards two items and returns Unit.
                    if (event is StreamEnd || event is StreamError) {
                        break
                    }
                    val item =
                        if (event is StreamItem) event else null
                    if (item != null) {
                        onItem.invoke(item)
                    }
                    // The channel is read from sink on every pass; when it is null, the box is set
                    // to null instead of being given a received event.
                    val channel = (sink as ResponseSource).channel
                    val next: StreamEvent?
                    if (channel != null) {
                        input = onItem
                        source =
                            current
                        invoked = true
                        val received = channel.receive(this)
                        if (received === suspended) {
                            return suspended
                        }
                        next = received as StreamEvent?
                    } else {
                        next = null
                    }
                    current.element = next
                }
                return unit
            }

            3 -> {
                val flowState = target as MutableStateFlow<Any?>
                // The only suspending step in this body is collect, so a resume just rethrows any
                // failure and returns Unit.
                if (invoked) {
                    if (invoked) {
                        Results.throwOnFailure(result)
                        return unit
                    }
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                } else {
                    Results.throwOnFailure(result)
                    // The ordinal follows SharingCommand's declared order: 0 is START, 1 is STOP
                    // and 2 is STOP_AND_RESET_REPLAY_CACHE.
                    val ordinal = (input as SharingCommand).ordinal
                    if (ordinal == 0) {
                        val upstream = source as Flow<Any?>
                        invoked = true
                        // START collects the upstream flow directly into the MutableStateFlow,
                        // which serves as the collector.
                        if (upstream.collect(flowState, this) === suspended) {
                            return suspended
                        }
                        return unit
                    }
                    if (ordinal == 1) {
                        return unit
                    }
                    if (ordinal == 2) {
                        // On reset, sink is the value to restore; the NO_VALUE marker means there
                        // is no such value, and that case is reported as unsupported.
                        if (sink === Util.NO_VALUE) {
                            throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                        }
                        flowState.value = sink
                        return unit
                    }
                    Errors.noWhenBranch()
                }
                return null
            }

            4 -> {
                val continuation: Continuation<Any?>
                val value: Any?
                if (invoked) {
                    if (!invoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, the waiting continuation comes back from input, where it was
                    // stored before withContext.
                    continuation = input as Continuation<Any?>
                    Results.throwOnFailure(result)
                    value = result
                } else {
                    Results.throwOnFailure(result)
                    val element: CoroutineContext.Element? = (input as CoroutineScope).coroutineContext
                        .get(ContinuationInterceptor.Key)
                    // The cast fails if the scope context holds no element under
                    // ContinuationInterceptor.Key.
                    val dispatcher = element as CoroutineDispatcher
                    val database = source as RoomDatabase
                    val dispatcherElement = TransactionElement(dispatcher)
                    val baseContext = (dispatcher as AbstractCoroutineContextElement).plus(dispatcherElement)
                    val threadLocal = database.threadLocal
                    // The block runs with the dispatcher, its TransactionElement, and a
                    // ThreadLocalElement carrying the database's thread local.
                    val fullContext = baseContext.plus(ThreadLocalElement(baseContext, threadLocal))
                    continuation = target as CancellableContinuation<Any?>
                    val block = sink as GameTaskCoroutine
                    input = continuation
                    invoked = true
                    // The value of withContext, or the resumed result, is what the captured
                    // CancellableContinuation is resumed with at the end.
                    value = CoroutineBuilders.withContext(fullContext, block, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // Only a successful value reaches this line; a failed result has already been
                // rethrown by throwOnFailure.
                continuation.resume(value)
                return unit
            }

            5 -> {
                val pointerScope = source as PointerInputScope
                if (invoked) {
                    if (!invoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val scope = input as CoroutineScope
                    // The press scope wraps the same pointer scope that awaitEach drives;
                    // ScopeTask receives the outer scope, this press scope, the TaskConfig and the
                    // sink callback.
                    val pressScope = PressGestureScopeImpl(pointerScope)
                    val task = ScopeTask(
                        scope,
                        pressScope,
                        target as TaskConfig,
                        sink as Function1<Any?, Any?>, null
                    )
                    invoked = true
                    if (PointerInputScope.awaitEach(
                            pointerScope,
                            task, this
                        ) === suspended
                    ) {
                        return suspended
                    }
                }
                return unit
            }

            else -> {
                // The observer is removed on every exit that does not suspend: normal completion,
                // an exception while starting, or a failure delivered on resume.
                val listener = sink as LifecycleEventObserver
                val owner =
                    target as LifecycleOwner
                val recomposer = source as Recomposer
                if (invoked) {
                    if (!invoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        Results.throwOnFailure(result)
                    } catch (th: Throwable) {
                        owner.lifecycle.removeObserver(listener)
                        throw th
                    }
                } else {
                    Results.throwOnFailure(result)
                    val jobHandle =
                        (input as Ref.ObjectRef<Any?>).element as JobSlot?
                    if (jobHandle != null) {
                        // When a job handle is present, it gets a fresh child of the recomposer job
                        // before the task starts.
                        jobHandle.job = Job(recomposer.job)
                    }
                    try {
                        invoked = true
                        // The compose task runs on the recomposer's execution context, with a
                        // frame clock taken from this coroutine's own call context.
                        val sessionTask = ComposeBlock(recomposer, null)
                        val clock = FrameClocks.monotonicFrameClock(callContext)
                        if (CoroutineBuilders.withContext(
                                recomposer.executionContext,
                                ChessSuspendTask(recomposer, sessionTask, clock, null, 4.toByte()),
                                this
                            ) === suspended
                        ) {
                            return suspended
                        }
                    } catch (th: Throwable) {
                        owner.lifecycle.removeObserver(listener)
                        throw th
                    }
                }
                owner.lifecycle.removeObserver(listener)
                return unit
            }
        }
    }
}
