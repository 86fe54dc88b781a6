/*
 * Runs one of eight suspendable blocks, picked by caseIndex, over five untyped argument slots. The
 * blocks cover a text input session, a text field input session, bringing a cursor into view,
 * saving a game, a recomposer run loop, a start/stop lifecycle loop, pointer gestures and drag
 * scrolling. invoke calls create to build a fresh instance for the receiver and completion, then
 * starts it with invokeSuspend(Unit). On the first invokeSuspend each case does its setup, sets
 * started and may suspend. On resumption it sees started and only checks the result and runs its
 * cleanup, so any state needed after a suspension is kept in firstArg and secondArg.
 */
package unnamed

import android.content.Context
import android.view.View
import com.ixvevio.javchess.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.Mutex

/**
 * Several suspend blocks sharing one class; [caseIndex] selects the block.
 * [started] records whether the block has already suspended once.
 */
class ChessSuspendTask : ContinuationBase, Function2<Any?, Any?, Any?> {

    var started = false
    /**
     * Values 0 to 6 each select their own case in invoke, create and invokeSuspend; every other
     * value falls into the else branches, and create rebuilds those instances with index 7.
     */
    val caseIndex: Byte
    /**
     * firstArg and secondArg are mutable because cases 3, 4, 5 and 7 overwrite them before
     * suspending, keeping the objects they need when resumed, and cases 0, 4, 6 and 7 receive the
     * receiver through firstArg after construction.
     */
    var firstArg: Any? = null
    var secondArg: Any? = null
    /**
     * The last three slots are fixed at construction and are only read, both in create when
     * copying into a new instance and in invokeSuspend.
     */
    val thirdArg: Any?
    val fourthArg: Any?
    val fifthArg: Any?

    constructor(
        firstArg: Any?,
        secondArg: Any?,
        thirdArg: Any?,
        fourthArg: Any?,
        fifthArg: Any?,
        completion: Continuation<Any?>?,
        caseIndex: Byte
    ) : super(2, completion) {
        // create uses this form for cases 1 and 2, whose blocks read all five slots from the
        // start.
        this.caseIndex = caseIndex
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.fourthArg = fourthArg
        this.fifthArg = fifthArg
    }

    /**
     * firstArg is left null and is filled later by create or invokeSuspend.
     */
    constructor(
        secondArg: Any?,
        thirdArg: Any?,
        fourthArg: Any?,
        fifthArg: Any?,
        completion: Continuation<Any?>?,
        caseIndex: Byte
    ) : super(2, completion) {
        // create uses this form for cases 0, 3 and 6; case 3 never sets firstArg here and only
        // fills it with its publish target just before suspending.
        this.caseIndex = caseIndex
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.fourthArg = fourthArg
        this.fifthArg = fifthArg
    }

    /**
     * firstArg and secondArg are left null and are filled later by create or invokeSuspend.
     */
    constructor(
        thirdArg: Any?,
        fourthArg: Any?,
        fifthArg: Any?,
        completion: Continuation<Any?>?,
        caseIndex: Byte
    ) : super(2, completion) {
        // create uses this form for cases 4, 5 and 7, which need only the three fixed slots at
        // construction.
        this.caseIndex = caseIndex
        this.thirdArg = thirdArg
        this.fourthArg = fourthArg
        this.fifthArg = fifthArg
    }

    /**
     * The invokeSuspend result of case 0 is discarded because that branch can only return the suspend marker
     * or throw.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 is the receiver and p2 the completion; each call builds a new instance through
        // create, so this object only acts as a template and its own started flag is never touched
        // here.
        val unit = Unit
        when (caseIndex.toInt()) {
            0 -> {
                (create(p2 as Continuation<Any?>, p1 as CoroutineScope) as ChessSuspendTask).invokeSuspend(unit)
                return COROUTINE_SUSPENDED
            }
            in 1..6 -> return (create(p2 as Continuation<Any?>, p1 as CoroutineScope) as ChessSuspendTask).invokeSuspend(unit)
            else -> return (create(p2 as Continuation<Any?>, p1 as NestedScrollScope) as ChessSuspendTask).invokeSuspend(unit)
        }
    }

    /**
     * The receiver arrives as value; cases 0, 4, 6 and 7 store it in firstArg of the new task,
     * while cases 1, 2, 3 and 5 ignore it. The fixed slots are read into locals first so every
     * branch copies the same three values.
     */
    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val fifth = fifthArg
        val fourth = fourthArg
        val third = thirdArg
        when (caseIndex.toInt()) {
            0 -> {
                // The receiver shifts one slot: this instance's secondArg becomes the new task's
                // secondArg, and the scope is set into firstArg afterwards.
                val task = ChessSuspendTask(
                    secondArg as PlatformTextInputSessionScope?,
                    third as InvalidationObserver?,
                    fourth as SessionHolder?,
                    fifth as PlatformTextInputMethodRequest?,
                    completion,
                    0
                )
                task.firstArg = value
                return task
            }
            // Case 1 copies all five slots unchanged, including this instance's firstArg, so the
            // field state travels with the template rather than the receiver.
            1 -> return ChessSuspendTask(
                firstArg as LegacyTextFieldState?,
                secondArg as UpdatedValue?,
                third as TextInputService?,
                fourth as TextFieldValue?,
                fifth as ImeOptions?,
                completion,
                1
            )
            2 -> return ChessSuspendTask(
                firstArg as BringIntoViewRequester?,
                secondArg as TextSelection?,
                third as LegacyTextFieldState?,
                fourth as TextLayoutResultProxy?,
                fifth as OffsetMapping?,
                completion,
                2
            )
            // Only secondArg through fifthArg are copied; firstArg stays null until invokeSuspend
            // stores the publish target there.
            3 -> return ChessSuspendTask(
                secondArg as BoardViewModel?,
                third as String?,
                fourth as String?,
                fifth as String?,
                completion,
                3
            )
            4 -> {
                val task = ChessSuspendTask(
                    third as Recomposer?,
                    fourth as ComposeBlock?,
                    fifth as MonotonicFrameClock?,
                    completion,
                    4
                )
                task.firstArg = value
                return task
            }
            // The receiver is not kept; case 5 later uses firstArg and secondArg for its own
            // references.
            5 -> return ChessSuspendTask(
                third as LifecycleRegistry?,
                fourth as CoroutineScope?,
                fifth as ObserverTask?,
                completion,
                5
            )
            6 -> {
                val task = ChessSuspendTask(
                    secondArg as PointerInputScope?,
                    third as GestureState?,
                    fourth as GestureCallbacks?,
                    fifth as GestureConfig?,
                    completion,
                    6
                )
                task.firstArg = value
                return task
            }
            else -> {
                // Any caseIndex outside 0 to 6 ends here and always yields a task with index 7,
                // the drag scroll case.
                val task = ChessSuspendTask(
                    third as DragVelocityHandler?,
                    fourth as ScrollingLogic?,
                    fifth as Ref.ObjectRef<Any?>?,
                    completion,
                    7
                )
                task.firstArg = value
                return task
            }
        }
    }

    /**
     * Each branch has a first-run path, where started is false and setup happens, and a resumed
     * path, where started is true. Every branch calls Results.throwOnFailure on the incoming
     * result before using it, so a failed resumption raises its exception inside the branch and
     * can run that branch's cleanup.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (caseIndex.toInt()) {
            0 -> {
                val holder = fourthArg as SessionHolder
                val sessionScope = secondArg as PlatformTextInputSessionScope
                val suspended = COROUTINE_SUSPENDED
                // A resumption of case 0 never completes normally: success throws
                // NothingValueException and failure rethrows, and both paths clear holder.current
                // first.
                if (started) {
                    try {
                        Results.throwOnFailure(result)
                        throw NothingValueException()
                    } catch (e: Throwable) {
                        holder.current = null
                        throw e
                    }
                }
                // First run: builds a request node for the session's view and publishes it before
                // attaching.
                Results.throwOnFailure(result)
                val scope = firstArg as CoroutineScope
                val view: View = sessionScope.view
                val tracker = ViewTracker(view)
                val node = RequestState(sessionScope.view, ObserverHolder(fifthArg as PlatformTextInputMethodRequest?), tracker)
                // The debug observer task is launched in the receiver scope only when
                // Settings.debug is on; otherwise the tracker is only passed to the node.
                if (Settings.debug) {
                    CoroutineBuilders.launch(
                        scope,
                        null,
                        ObserverTask(holder, tracker, null, 0),
                        3
                    )
                }
                (thirdArg as InvalidationObserver?)?.plus(node)
                // holder.current is set before attach so the session is already visible while
                // attach runs; if attach throws, the catch clears it again.
                holder.current = node
                try {
                    started = true
                    // started is set before attach so that the resumption takes the branch above
                    // instead of repeating the setup.
                    sessionScope.attach(node, this)
                    return suspended
                } catch (e: Throwable) {
                    holder.current = null
                    throw e
                }
            }
            1 -> {
                val fieldState = firstArg as LegacyTextFieldState
                val suspended = COROUTINE_SUSPENDED
                // Every exit of case 1 disposes fieldState exactly once: after a failed resumption,
                // after a throw while collecting, or after the collection finishes.
                if (started) {
                    try {
                        // A failed resumption ends the session through the catch; a successful one
                        // falls through to the shared endInputSession below.
                        Results.throwOnFailure(result)
                    } catch (e: Throwable) {
                        LegacyTextFieldSupport.endInputSession(fieldState)
                        throw e
                    }
                } else {
                    Results.throwOnFailure(result)
                    try {
                        val source = secondArg as UpdatedValue
                        // The source value is wrapped in three stages, PositionFlow, ObserverNode
                        // and StepTask, and the result is collected into an InputCollector bound
                        // to the field state and input options.
                        val snapshots = PositionFlow(source, 2)
                        val distinctValues = ObserverNode(snapshots, null)
                        val changes = StepTask(distinctValues, 29)
                        val collector = InputCollector(
                            fieldState,
                            thirdArg as TextInputService?,
                            fourthArg as TextFieldValue?,
                            fifthArg as ImeOptions?,
                            1
                        )
                        started = true
                        // If collect finishes without suspending, control reaches the final
                        // endInputSession; if it suspends, cleanup waits for the resumption.
                        if (changes.collect(collector, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        LegacyTextFieldSupport.endInputSession(fieldState)
                        throw e
                    }
                }
                // Reached after a successful resumption or a collection that finished at once, so
                // the session ends once on the normal path too.
                LegacyTextFieldSupport.endInputSession(fieldState)
                return Unit
            }
            2 -> {
                val unit = Unit
                val suspended = COROUTINE_SUSPENDED
                // On resumption the result is only checked; bringIntoView's own return value is
                // not used.
                if (started) {
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val collector = firstArg as BringIntoViewRequester
                    val selection = secondArg as TextSelection
                    val params = (thirdArg as LegacyTextFieldState).layoutParams
                    val layout = (fourthArg as TextLayoutResultProxy).layout
                    val mapper = fifthArg as OffsetMapping
                    started = true
                    // The end of the selection range is mapped to transformed text before
                    // measuring, so the offset matches the layout rather than the original text.
                    var offset = mapper.originalToTransformed(TextRange.end(selection.range))
                    val bounds: Rect
                    // Example: with text length 5, offset 3 gives cursorRect(3); offset 5 is out
                    // of range and falls to the next branch, which measures offset 4 instead.
                    if (offset < layout.input.text.content.length) {
                        bounds = layout.cursorRect(offset)
                    } else if (offset != 0) {
                        offset--
                        bounds = layout.cursorRect(offset)
                    } else {
                        // Empty text with offset 0: a 1 pixel wide rectangle from the top, its
                        // height taken from the low 32 bits of the measured size for the field's
                        // style, density and fonts.
                        val size = TextMeasure.computeSize(params.style, params.density, params.fonts)
                        bounds = Rect(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                    }
                    // started was set before this call so that a resumption skips the measuring
                    // and returns Unit.
                    val emitted = collector.bringIntoView(bounds, this)
                    if ((if (emitted !== suspended) unit else emitted) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            3 -> {
                // status starts as LITERAL and changes only if validation is enabled and there is
                // something to validate.
                var status = GameValidation.LITERAL
                val viewModel = secondArg as BoardViewModel
                val names = viewModel.playerNames
                val game = viewModel.game
                val suspended = COROUTINE_SUSPENDED
                val target: ObservableValue
                val saved: Any?
                if (started) {
                    target = firstArg as ObservableValue
                    Results.throwOnFailure(result)
                    saved = result
                } else {
                    Results.throwOnFailure(result)
                    val context: Context = viewModel.context
                    // Each name falls back in order: the argument if not blank, then the stored
                    // player name, then a string resource. Example: blank white argument and blank
                    // stored name give the white string resource.
                    var resolvedWhite = thirdArg as String
                    if (resolvedWhite.isBlank()) {
                        resolvedWhite = (names.value as PlayerNames).white
                        if (resolvedWhite.isBlank()) {
                            resolvedWhite = context.getString(R.string.white)
                        }
                    }
                    var resolvedBlack = fourthArg as String
                    if (resolvedBlack.isBlank()) {
                        resolvedBlack = (names.value as PlayerNames).black
                        if (resolvedBlack.isBlank()) {
                            resolvedBlack = context.getString(R.string.black)
                        }
                    }
                    val gameResult = fifthArg as String
                    // The timestamp is read through a Number cast, so any numeric boxed type is
                    // accepted.
                    val startedAt = (game.timestamp.get() as Number).toLong()
                    @Suppress("UNCHECKED_CAST")
                    val moves = game.moves.value as List<RecordedMove>
                    // Moves with no SAN are counted as unvalidated.
                    val unvalidated = moves.count { it.san == null }
                    val fen = Position.write(game.position, null, "KQkq", 29)
                    // Entered if any moves exist or a board is set. Example: 4 moves, 0 without
                    // SAN gives VALIDADO; 1 without SAN gives MIXTO; all 4 without SAN keeps
                    // LITERAL; no moves with a board set gives VALIDADO.
                    if (game.validationEnabled &&
                        (!moves.isEmpty() || unvalidated != 0 || game.boardState.board != null)
                    ) {
                        if (unvalidated == 0) {
                            status = GameValidation.VALIDADO
                        } else if (unvalidated != moves.size) {
                            status = GameValidation.MIXTO
                        }
                    }
                    // Each recorded move is copied field by field into a SavedMove, keeping the
                    // list order and size.
                    val savedMoves = ArrayList<SavedMove>(moves.size)
                    for (move in moves) {
                        savedMoves.add(
                            SavedMove(
                                move.ply,
                                move.literal,
                                move.san,
                                move.fen,
                                move.sideThatMoved,
                                move.clockWhiteMillis,
                                move.clockBlackMillis,
                                move.timestampMillis,
                                move.originSquare,
                                move.destinationSquare
                            )
                        )
                    }
                    // The id is passed as 0L; the other fixed strings are stored as given
                    // alongside names, result, FEN, status and moves.
                    val snapshot = GameSnapshot(
                        0L,
                        startedAt,
                        resolvedWhite,
                        resolvedBlack,
                        "Partida casera",
                        "",
                        "",
                        gameResult,
                        fen,
                        status,
                        savedMoves
                    )
                    target = viewModel.savedGame
                    val repository = viewModel.repository
                    val tags = game.tags.toMap()
                    // The target is stored in firstArg before suspending because the resumed path
                    // reads it back from there.
                    firstArg = target
                    started = true
                    // The save runs on Dispatchers.IO; its result is published either right away
                    // or after resumption.
                    saved = CoroutineBuilders.withContext(Dispatchers.IO, SaveGameBlock(repository, snapshot, tags, null), this)
                    if (saved === suspended) {
                        return suspended
                    }
                }
                // Both paths meet here, so the saved value is published exactly once per run.
                target.publish(saved)
                return Unit
            }
            4 -> {
                val suspended = COROUTINE_SUSPENDED
                val job: Job
                val handle: ObserverHandle
                var failure: Throwable? = null
                // First run: claims the recomposer for the receiver's job, registers an apply
                // observer and a running entry, then runs the loop in a child scope.
                if (!started) {
                    Results.throwOnFailure(result)
                    job = (firstArg as CoroutineScope).coroutineContext.job
                    val recomposer = thirdArg as Recomposer
                    // Under the state lock, a close cause is rethrown and a running or shut down
                    // state is rejected before runnerJob is set, so only one job can own the
                    // recomposer.
                    synchronized(recomposer.stateLock) {
                        val cause = recomposer.closeCause
                        if (cause != null) {
                            throw cause
                        }
                        if ((recomposer.state.value as RecomposerState).compareTo(RecomposerState.ShuttingDown) <= 0) {
                            throw IllegalStateException("Recomposer shut down")
                        }
                        if (recomposer.runnerJob != null) {
                            throw IllegalStateException("Recomposer already running")
                        }
                        recomposer.runnerJob = job
                        if (recomposer.deriveStateLocked() != null) {
                            Errors.illegalState("called outside of runRecomposeAndApplyChanges")
                        }
                    }
                    // The global snapshot is advanced before the apply observer is added, and the
                    // list is replaced under Snapshots.lock rather than changed in place.
                    val applyObserver = ApplyObserver(recomposer, 16)
                    Snapshots.advanceGlobal(Snapshots.noOpObserver)
                    synchronized(Snapshots.lock) {
                        Snapshots.applyObservers = Snapshots.applyObservers + applyObserver
                    }
                    handle = ObserverHandle(applyObserver)
                    val info = recomposer.info
                    var current: PersistentOrderedSet
                    var updated: PersistentOrderedSet
                    // Registers this recomposer in the shared set of running recomposers.
                    do {
                        val registry = Recomposer.runningRecomposers
                        current = registry.value as PersistentOrderedSet
                        val end = Markers.END_OF_CHAIN
                        val map = current.map
                        // Retried until compareAndSet succeeds. An existing entry leaves the set
                        // unchanged and ends the loop. An empty set gives info first and last with
                        // both links END_OF_CHAIN. Example with A present: A links to B as next, B
                        // links back to A, and B becomes last.
                        if (map.containsKey(info)) {
                            updated = current
                        } else if (current.isEmpty()) {
                            val entries = map.put(info, Links(end, end))
                            updated = PersistentOrderedSet(info, info, entries)
                        } else {
                            val last = current.last
                            val lastLinks = map.get(last) as Links
                            val entries = map.put(last, Links(lastLinks.previous, info)).put(info, Links(last, end))
                            updated = PersistentOrderedSet(current.first, info, entries)
                        }
                    } while (current !== updated && !registry.compareAndSet(current, updated))
                    // Any throw from here on is stored in failure rather than thrown, so the
                    // cleanup below still runs.
                    try {
                        val compositions = synchronized(recomposer.stateLock) {
                            recomposer.knownCompositions()
                        }
                        val size = compositions.size
                        for (index in 0 until size) {
                            // Every RecomposeScopeImpl in each known composition's slot table is
                            // invalidated through its owner; scopes without an owner are skipped.
                            for (slot in (compositions[index] as CompositionImpl).slotTable.slots) {
                                val scopeRef: RecomposeScopeImpl?
                                if (slot is RecomposeScopeImpl) {
                                    scopeRef = slot
                                } else {
                                    scopeRef = null
                                }
                                if (scopeRef != null) {
                                    val composition = scopeRef.owner
                                    composition?.invalidate(scopeRef, null)
                                }
                            }
                        }
                        val loop = RecomposeLoop(fourthArg as ComposeBlock?, fifthArg as MonotonicFrameClock?, null, 13)
                        // Job and handle are saved before suspending because the resumed branch
                        // reads them back from firstArg and secondArg.
                        firstArg = job
                        secondArg = handle
                        started = true
                        val outcome = CoroutineBuilders.coroutineScope(loop, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    // Resumed path: restores job and handle and turns a failed result into
                    // failure, so cleanup still runs before the rethrow.
                    handle = secondArg as ObserverHandle
                    job = firstArg as Job
                    try {
                        Results.throwOnFailure(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Cleanup runs on every path that gets past setup: normal completion, a throw
                // during the loop, or a resumption.
                handle.dispose()
                val recomposer = thirdArg as Recomposer
                synchronized(recomposer.stateLock) {
                    // runnerJob is cleared only if it is still this run's job, so another owner is
                    // left alone.
                    if (recomposer.runnerJob === job) {
                        recomposer.runnerJob = null
                    }
                    if (recomposer.deriveStateLocked() != null) {
                        Errors.illegalState("called outside of runRecomposeAndApplyChanges")
                    }
                }
                RuntimeSupport.removeRunning(recomposer.info)
                // The first failure is rethrown only after the observer, runner job and running
                // entry are released.
                if (failure != null) {
                    throw failure
                }
                return Unit
            }
            5 -> {
                val unit = Unit
                val lifecycle = thirdArg as LifecycleRegistry
                val suspended = COROUTINE_SUSPENDED
                val jobRef: Ref.ObjectRef<Any?>
                val observerRef: Ref.ObjectRef<Any?>
                var failure: Throwable? = null
                if (!started) {
                    Results.throwOnFailure(result)
                    // A destroyed lifecycle returns at once without adding an observer or
                    // suspending.
                    if (lifecycle.currentState == LifecycleStage.DESTROYED) {
                        return unit
                    }
                    jobRef = Ref.ObjectRef<Any?>()
                    observerRef = Ref.ObjectRef<Any?>()
                    try {
                        val scope = fourthArg as CoroutineScope?
                        val block = fifthArg as ObserverTask?
                        firstArg = jobRef
                        secondArg = observerRef
                        started = true
                        // The waiter wraps this intercepted continuation; getResult returns the
                        // suspend marker until the observer resumes it.
                        val continuation = CancellableWaiter(1, this.intercepted())
                        continuation.initCancellability()
                        val startEvent = LifecycleEvent.ON_START
                        val stopEvent = LifecycleEvent.ON_STOP
                        val lock = Mutex()
                        // The observer receives the start and stop events, the shared job
                        // reference, the scope, the waiter, a fresh Mutex and the block.
                        val observer = RepeatObserver(startEvent, jobRef, scope, stopEvent, continuation, lock, block)
                        observerRef.element = observer
                        lifecycle.addObserver(observer)
                        val outcome = continuation.getResult()
                        if (outcome === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    observerRef = secondArg as Ref.ObjectRef<Any?>
                    jobRef = firstArg as Ref.ObjectRef<Any?>
                    try {
                        Results.throwOnFailure(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Cleanup runs on every path past setup: the job in jobRef is cancelled if one was
                // started and the observer is removed if it was created.
                val job = jobRef.element as Job?
                if (job != null) {
                    job.cancel(null)
                }
                val observer = observerRef.element as LifecycleEventObserver?
                if (observer != null) {
                    lifecycle.removeObserver(observer)
                }
                // A stored failure is rethrown only after the job and observer are released.
                if (failure != null) {
                    throw failure
                }
                return unit
            }
            6 -> {
                val suspended = COROUTINE_SUSPENDED
                // Resumption only checks the result; awaitEach's value is not used.
                if (started) {
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val scope = firstArg as CoroutineScope?
                    val pointerScope = secondArg as PointerInputScope?
                    val block = GestureBlock(
                        scope,
                        thirdArg as GestureState?,
                        fourthArg as GestureCallbacks?,
                        fifthArg as GestureConfig?,
                        null
                    )
                    started = true
                    // started is set before awaitEach so that a resumption only checks the result.
                    if (PointerInputScope.awaitEach(pointerScope, block, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                val logic = fourthArg as ScrollingLogic
                val eventRef = fifthArg as Ref.ObjectRef<Any?>
                val handler = thirdArg as DragVelocityHandler
                val suspended = COROUTINE_SUSPENDED
                var received: Any?
                var target: Ref.ObjectRef<Any?>
                val scrollScope: NestedScrollScope
                // On resumption the scroll scope and the event reference come back from firstArg
                // and secondArg, and the received value is the result.
                if (started) {
                    target = secondArg as Ref.ObjectRef<Any?>
                    scrollScope = firstArg as NestedScrollScope
                    Results.throwOnFailure(result)
                    received = result
                } else {
                    Results.throwOnFailure(result)
                    scrollScope = firstArg as NestedScrollScope
                    // The event delta is reversed if needed, turned into a float, converted back
                    // to an offset and scrolled by; the consumed amount returned by scrollBy is
                    // converted but not kept.
                    val amount = logic.toFloat(logic.reverseIfNeeded((eventRef.element as DragEvent).delta))
                    val handlerLogic = handler.logic
                    handlerLogic.toFloat(
                        handlerLogic.reverseIfNeeded(
                            scrollScope.scrollBy(1, handlerLogic.toOffset(handlerLogic.reverseIfNeeded(amount)))
                        )
                    )
                    // A final event ends the block after its scroll, without reading the channel.
                    if ((eventRef.element as DragEvent).isFinal) {
                        return Unit
                    }
                    val channel = handler.channel
                    // Scope and event reference are stored before each receive so a resumption can
                    // restore them.
                    firstArg = scrollScope
                    secondArg = eventRef
                    started = true
                    received = CoroutineBuilders.coroutineScope(ReceiveBlock(channel, null, 21), this)
                    if (received === suspended) {
                        return suspended
                    }
                    target = eventRef
                }
                while (true) {
                    // The received value replaces the current event; on the first pass after a
                    // resumption target is the reference restored from secondArg.
                    target.element = received
                    val event = eventRef.element as DragEvent
                    val tracker = handler.tracker
                    val time = event.time
                    // The packed delta holds two float bit patterns: the high 32 bits give the
                    // first tracker's value and the low 32 bits the second's, both at the event's
                    // time.
                    val delta = event.delta
                    (tracker.first as VelocityTracker1D).addPoint(Float.fromBits((delta shr 32).toInt()), time)
                    (tracker.second as VelocityTracker1D).addPoint(Float.fromBits((delta and 0xffffffffL).toInt()), time)
                    // Folds any events already waiting in the channel into the current one.
                    val pending = DragVelocityHandler.drainChannel(handler.channel)
                    if (pending != null) {
                        val pendingTracker = handler.tracker
                        val pendingTime = pending.time
                        val pendingDelta = pending.delta
                        (pendingTracker.first as VelocityTracker1D).addPoint(
                            Float.fromBits((pendingDelta shr 32).toInt()),
                            pendingTime
                        )
                        (pendingTracker.second as VelocityTracker1D).addPoint(
                            Float.fromBits((pendingDelta and 0xffffffffL).toInt()),
                            pendingTime
                        )
                        // The waiting event is merged into the current one, so one scroll covers
                        // both deltas.
                        eventRef.element = (eventRef.element as DragEvent).merge(pending)
                    }
                    val amount = logic.toFloat(logic.reverseIfNeeded((eventRef.element as DragEvent).delta))
                    val handlerLogic = handler.logic
                    handlerLogic.toFloat(
                        handlerLogic.reverseIfNeeded(
                            scrollScope.scrollBy(1, handlerLogic.toOffset(handlerLogic.reverseIfNeeded(amount)))
                        )
                    )
                    // The loop ends only on a final event or when a receive suspends.
                    if ((eventRef.element as DragEvent).isFinal) {
                        return Unit
                    }
                    val channel = handler.channel
                    firstArg = scrollScope
                    secondArg = eventRef
                    started = true
                    received = CoroutineBuilders.coroutineScope(ReceiveBlock(channel, null, 21), this)
                    if (received === suspended) {
                        // A suspended receive leaves the loop and returns the marker; the value is
                        // delivered later through a resumption, which enters the started branch
                        // above.
                        break
                    }
                    target = eventRef
                }
                return suspended
            }
        }
    }
}
