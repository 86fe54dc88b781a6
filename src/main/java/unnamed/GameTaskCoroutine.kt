/*
 * Runs about thirty unrelated suspend blocks through one continuation class, with the block chosen
 * by caseIndex when the instance is built. A caller invokes the object with a scope-like value and
 * a completion. invoke casts that value to the type the chosen block expects, asks create for a
 * fresh instance, and runs invokeSuspend on it with Unit. create carries receiver and argument
 * over to the new instance, and in some cases stores the incoming value as the receiver. In most
 * blocks, invokeSuspend uses the started flag to tell the first run from a resumption, setting it
 * just before the suspending call. Blocks cover board move recording, calibration polling, game
 * export, text field and press handling, popup tracking and flow forwarding.
 */
package unnamed

import android.view.textclassifier.TextClassifier
import com.github.telsatia.chesslib.Side
import com.ixvevio.javchess.bt.RecordingService
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Several suspend blocks sharing one class; [caseIndex] selects which block runs.
 */
class GameTaskCoroutine : ContinuationBase, Function2<Any?, Any?, Any?> {

    /**
     * Builds a case-12 instance directly. The viewModel becomes the receiver and the container
     * becomes the argument. The extra parameter is accepted but never stored, so anything passed
     * there is lost; create for case 12 passes null for it.
     */
    constructor(
        viewModel: GameDetailViewModel?,
        extra: ExtraArgument?,
        container: AppContainer?,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        // The case is fixed here rather than passed in, so this constructor can only produce the
        // block that runs CounterBlock inside coroutineScope.
        caseIndex = 12
        receiver = viewModel
        argument = container
    }

    /**
     * Leaves receiver null. Each use of this constructor in create is followed by an also block
     * that stores the incoming value as the receiver, so the scope handed to invoke becomes the
     * block's receiver.
     */
    constructor(argument: Any?, completion: Continuation<Any?>?, caseIndex: Byte) : super(2, completion) {
        this.caseIndex = caseIndex
        this.argument = argument
    }

    /**
     * Used by the cases whose receiver is copied from the current instance instead of coming from
     * invoke's value. The value passed to invoke is then only type-checked by the cast in invoke
     * and is otherwise dropped.
     */
    constructor(
        receiver: Any?,
        argument: Any?,
        completion: Continuation<Any?>?,
        caseIndex: Byte
    ) : super(2, completion) {
        this.caseIndex = caseIndex
        this.receiver = receiver
        this.argument = argument
    }

    /**
     * Entry point used when the object is called as a two-argument function: value is the block's
     * receiver (a scope, collector or similar) and completion is the caller's continuation. A
     * value of the wrong type fails the cast with ClassCastException before any block code runs.
     * The new instance from create starts with started false, so invokeSuspend takes its first-run
     * path.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        val unit = Unit
        return when (this.caseIndex.toInt()) {
            // For cases 0 and 1, create builds the new instance from this.receiver, so the
            // CoroutineScope cast here only checks the value's type; the scope itself is not kept.
            0 -> (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)

            1 -> (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)

            // The session scope is stored as the new instance's receiver by create and later
            // passed to the cancellation handler that case 2 registers.
            2 -> {
                (create(completion as Continuation<Any?>?, value as PlatformTextInputSessionScope?) as GameTaskCoroutine).invokeSuspend(unit)
                coroutineSuspended
            }

            3 -> (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)

            4 -> (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)

            5 -> (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)

            // The producer scope becomes the receiver and is the channel that case 6 wraps in a
            // ChannelSendingCollector.
            6 -> (create(completion as Continuation<Any?>?, value as ProducerScope<Any?>?) as GameTaskCoroutine).invokeSuspend(unit)

            7 -> (create(completion as Continuation<Any?>?, value as FlowCollector<Any?>?) as GameTaskCoroutine).invokeSuspend(unit)

            8 -> (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)

            9 -> (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)

            10 -> (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)

            // The batch scope cast here is kept as the receiver and passed to the list processor
            // in case 11.
            11 -> (create(completion as Continuation<Any?>?, value as BatchScope?) as GameTaskCoroutine).invokeSuspend(unit)

            12 -> (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)

            13 -> (create(completion as Continuation<Any?>?, value as FlowCollector<Any?>?) as GameTaskCoroutine).invokeSuspend(unit)

            14 -> (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)

            15 -> (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)

            16 -> (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)

            17 -> (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)

            // The result of invokeSuspend is dropped and the caller always sees
            // COROUTINE_SUSPENDED. Cases 2, 18 and 19 end in Errors.nothingValue and never
            // return a normal value.
            18 -> {
                (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)
                coroutineSuspended
            }

            19 -> {
                (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)
                coroutineSuspended
            }

            20 -> (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)

            21 -> (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)

            22 -> (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)

            23 -> (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)

            // The pending result becomes the receiver and is the first argument given to the block
            // in case 24.
            24 -> (create(completion as Continuation<Any?>?, value as PendingResult?) as GameTaskCoroutine).invokeSuspend(unit)

            25 -> (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)

            26 -> (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)

            27 -> (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)

            28 -> (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)

            else -> (create(completion as Continuation<Any?>?, value as CoroutineScope?) as GameTaskCoroutine).invokeSuspend(unit)
        }
    }

    /**
     * Builds a fresh instance for the same caseIndex, so started is false and one object can be
     * invoked again without carrying over state. Cases 2, 3, 4, 6, 7, 11, 13, 14, 21, 24, 26, 28
     * and the else branch store value as the receiver. The rest copy this.receiver, and for those
     * the value is ignored here.
     */
    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val argument = this.argument
        return when (this.caseIndex.toInt()) {
            // Cases 0 and 1 pair the same interaction source with either a press start or a press
            // end; the argument type is the only difference.
            0 -> GameTaskCoroutine(
                this.receiver as MutableInteractionSource?,
                argument as PressStart?,
                completion,
                0.toByte()
            )

            1 -> GameTaskCoroutine(
                this.receiver as MutableInteractionSource?,
                argument as PressEnd?,
                completion,
                1.toByte()
            )

            // The observation target is the argument; the session scope arrives as value and is
            // set as the receiver.
            2 -> GameTaskCoroutine(argument as ObservationTarget?, completion, 2.toByte()).also { it.receiver = value }
            3 -> GameTaskCoroutine(argument as PopupHost?, completion, 3.toByte()).also { it.receiver = value }
            4 -> GameTaskCoroutine(argument as AppContainer?, completion, 4.toByte()).also { it.receiver = value }
            5 -> GameTaskCoroutine(
                this.receiver as MotionState?,
                argument as MotionRequest?,
                completion,
                5.toByte()
            )

            6 -> GameTaskCoroutine(
                argument as Flow<Any?>?,
                completion,
                6.toByte()
            ).also { it.receiver = value }

            7 -> GameTaskCoroutine(argument as Flow<Any?>?, completion, 7.toByte()).also { it.receiver = value }
            8 -> GameTaskCoroutine(
                this.receiver as SlidePanel?,
                argument as Runnable?,
                completion,
                8.toByte()
            )

            9 -> GameTaskCoroutine(
                this.receiver as TextFieldSelectionManager?,
                argument as BringIntoViewRequester?,
                completion,
                9.toByte()
            )

            10 -> GameTaskCoroutine(
                this.receiver as PointerInputScope?,
                argument as TextFieldSelectionManager?,
                completion,
                10.toByte()
            )

            11 -> GameTaskCoroutine(argument as List<*>?, completion, 11.toByte()).also {
                it.receiver = value
            }

            // Goes through the case-12 constructor, which sets caseIndex 12 itself, with null for
            // the unused extra parameter.
            12 -> GameTaskCoroutine(
                this.receiver as GameDetailViewModel?,
                null,
                argument as AppContainer?,
                completion
            )

            13 -> GameTaskCoroutine(
                argument as GameDetailViewModel?,
                completion,
                13.toByte()
            ).also { it.receiver = value }

            14 -> GameTaskCoroutine(argument as CalibrationViewModel?, completion, 14.toByte()).also { it.receiver = value }
            15 -> GameTaskCoroutine(
                this.receiver as MutableInteractionSource?,
                argument as MutableState?,
                completion,
                15.toByte()
            )

            16 -> GameTaskCoroutine(
                this.receiver as GameRepository?,
                argument as List<*>?,
                completion,
                16.toByte()
            )

            17 -> GameTaskCoroutine(
                this.receiver as ExportViewModel?,
                argument as ExportFormat?,
                completion,
                17.toByte()
            )

            // Cases 18 and 19 both pair a collector with a state flow but in swapped roles: case
            // 18 keeps the collector as receiver, case 19 keeps the flow as receiver.
            18 -> GameTaskCoroutine(
                this.receiver as FlowCollector<Any?>?,
                argument as StateFlow<Any?>?,
                completion,
                18.toByte()
            )

            19 -> GameTaskCoroutine(
                this.receiver as StateFlow<Any?>?,
                argument as FlowCollector<Any?>?,
                completion,
                19.toByte()
            )

            20 -> GameTaskCoroutine(
                this.receiver as ScrollHost?,
                argument as Function2<Any?, Any?, Any?>?,
                completion,
                20.toByte()
            )

            // The scope arrives as value and is stored as the receiver. Case 21 later replaces it
            // with the Job it launches.
            21 -> GameTaskCoroutine(argument as Deferred<Any?>?, completion, 21.toByte()).also {
                it.receiver = value
            }

            22 -> GameTaskCoroutine(
                this.receiver as Function2<Any?, Any?, Any?>?,
                argument as RequestScope?,
                completion,
                22.toByte()
            )

            23 -> GameTaskCoroutine(
                this.receiver as TextClassifier?,
                argument as Function2<Any?, Any?, Any?>?,
                completion,
                23.toByte()
            )

            24 -> GameTaskCoroutine(
                argument as Function2<Any?, Any?, Any?>?,
                completion,
                24.toByte()
            ).also {
                it.receiver = value
            }

            25 -> GameTaskCoroutine(
                this.receiver as AppContainer?,
                argument as RecordingService?,
                completion,
                25.toByte()
            )

            26 -> GameTaskCoroutine(
                argument as ScopedRunner?,
                completion,
                26.toByte()
            ).also { it.receiver = value }

            27 -> GameTaskCoroutine(
                this.receiver as GameDetailViewModel?,
                argument as String?,
                completion,
                27.toByte()
            )

            // Any caseIndex above 28 is rebuilt as 29 here, so an instance made with, say, 35 runs
            // the transaction block from then on.
            28 -> GameTaskCoroutine(argument as BoardSession?, completion, 28.toByte()).also { it.receiver = value }
            else -> GameTaskCoroutine(
                argument as TransactionBlock?,
                completion,
                29.toByte()
            ).also { it.receiver = value }
        }
    }

    /**
     * Runs one step of the block picked by caseIndex. A first run has started false: the block
     * reads its inputs, sets started, and makes the suspending call. If that call returns
     * COROUTINE_SUSPENDED, the marker is passed up, and a later resume calls this method again
     * with started true. Result is the value or failure from that resume, and is handed to
     * Results.throwOnFailure before it is used.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        val unit = Unit
        val argument = this.argument
        when (this.caseIndex.toInt()) {
            // Emits a press-start interaction into the source. The block finishes with Unit either
            // when emit returns at once or after it resumes.
            0 -> {
                val started = this.started
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val interactionSource = this.receiver as MutableInteractionSource
                    val press = argument as PressStart?
                    this.started = true
                    // started is set before emit so that, if emit suspends, the resumption takes
                    // the other branch and the interaction is not emitted a second time.
                    if (interactionSource.emit(press, this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                return unit
            }

            // Same shape as case 0, but emits the press-end interaction, so a start and its end
            // come from two separate instances.
            1 -> {
                val started = this.started
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val interactionSource = this.receiver as MutableInteractionSource
                    val release = argument as PressEnd?
                    this.started = true
                    if (interactionSource.emit(release, this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                return unit
            }

            // Suspends until cancelled. It starts the observer handle, publishes an
            // ActiveObservation in the target's state, and registers an ObservationCanceller.
            // Nothing in this block resumes the waiter with a value, so the path after the wait
            // ends in Errors.nothingValue.
            2 -> {
                val started = this.started
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val scope = this.receiver as PlatformTextInputSessionScope?
                    val target = argument as ObservationTarget
                    this.receiver = scope
                    this.started = true
                    // The waiter wraps the intercepted continuation, so a resume goes through the
                    // context's dispatcher. initCancellability is called before the cancellation
                    // handler is attached below.
                    val waiter = CancellableWaiter(1, this.intercepted())
                    waiter.initCancellability()
                    val state = target.observerState
                    val handle = state.handle
                    // The handle is started and the observation recorded in state.current before
                    // the cancellation handler is registered. A cancellation therefore finds both
                    // the target and the current observation already set.
                    handle.start()
                    val observation = ActiveObservation(state, handle)
                    state.current.set(observation)
                    waiter.invokeOnCancellation(ObservationCanceller(scope, target, 0.toByte()))
                    // getResult returns the suspension marker while the waiter is pending; that
                    // marker is what the caller sees.
                    if (waiter.getResult() === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                Errors.nothingValue()
                return null
            }

            // Keeps a popup aligned with its owner view once per frame until the scope stops being
            // active. When the block resumes after a frame, the position check runs first and then
            // the loop waits for the next frame.
            3 -> {
                var outcome: Any? = null
                val started = this.started
                val scope: CoroutineScope?
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    scope = this.receiver as CoroutineScope?
                    Results.throwOnFailure(result)
                    val popup = argument as PopupHost
                    val location = popup.screenLocation
                    if (popup.isAttachedToWindow) {
                        // The old coordinates must be copied out first because getLocationOnScreen
                        // writes into the same array the popup keeps as screenLocation. With a
                        // stored location of (100, 200) and an owner that has moved to (100, 260),
                        // the y values differ and updatePosition runs.
                        val oldX = location[0]
                        val oldY = location[1]
                        popup.ownerView.getLocationOnScreen(location)
                        if (oldX != location[0] || oldY != location[1]) {
                            popup.updatePosition()
                        }
                    }
                } else {
                    Results.throwOnFailure(result)
                    scope = this.receiver as CoroutineScope?
                }
                while (true) {
                    // The loop exits with Unit only when the scope is no longer active; a frame
                    // wait that suspends exits with the suspension marker instead.
                    if (!scope!!.isActive) {
                        outcome = unit
                        break
                    }
                    val frameCallback = FrameCallback(10.toByte())
                    this.receiver = scope
                    this.started = true
                    val context = this.context
                    // A FramePolicy element in the context makes the block call
                    // FramePolicyErrors.unsupported and leave the loop with outcome still null,
                    // before any frame is awaited.
                    if (context.get(FramePolicy) != null) {
                        FramePolicyErrors.unsupported()
                        break
                    }
                    // awaitFrame on the context's monotonic frame clock. When it returns without
                    // suspending, the position check below runs at once in the same pass.
                    if (FrameClocks.monotonicFrameClock(context).awaitFrame(this, frameCallback) === coroutineSuspended) {
                        outcome = coroutineSuspended
                        break
                    }
                    val popup = argument as PopupHost
                    val location = popup.screenLocation
                    if (popup.isAttachedToWindow) {
                        val oldX = location[0]
                        val oldY = location[1]
                        popup.ownerView.getLocationOnScreen(location)
                        // Unchanged coordinates skip updatePosition and go straight to the next
                        // frame. A popup that is not attached to a window is not checked at all
                        // and the loop continues.
                        if (oldX == location[0] && oldY == location[1]) {
                            continue
                        }
                        popup.updatePosition()
                    }
                }
                return outcome
            }

            // Recording loop: every 60 ms it reads the recorder clock, refreshes the occupied
            // squares, and polls the detector for a completed move. Each detected move becomes a
            // RecordedMove appended to the moves state. Both a first run and a resumption fall
            // into the same loop, which re-checks scope.isActive at the top.
            4 -> {
                var outcome: Any? = unit
                val scope = this.receiver as CoroutineScope?
                val started = this.started
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                }
                while (scope!!.isActive) {
                    // The recorder is read from the container on every pass, so a replaced
                    // recorder is picked up on the next tick.
                    val recorder = (argument as AppContainer).recorder as GameRecorder
                    val now = (recorder.clock.read() as Number).toLong()
                    val occupied = recorder.occupiedSquares
                    val detector = recorder.detector
                    // The occupied-square state is updated with a fresh set from the detector
                    // before polling, so observers see the board occupancy even when no move is
                    // found.
                    occupied.updateState(null, detector.occupiedSquares().toSet())
                    // poll takes the recorder clock's reading, not wall-clock time; case 14 uses
                    // System.currentTimeMillis instead.
                    val move = detector.poll(now)
                    if (move != null) {
                        val notation = move.notation
                        val clockManager = recorder.clockManager
                        val moves = recorder.moves
                        val tracker = recorder.boardTracker
                        val san: String?
                        if (recorder.legalityCheck && tracker.board != null) {
                            val check = tracker.apply(move)
                            if (check is LegalMove) {
                                san = check.san
                            } else {
                                if (check is IllegalMove) {
                                    recorder.illegalMove.updateState(
                                        null,
                                        IllegalMoveNotice(notation, (moves.value as List<*>).size + 1)
                                    )
                                }
                                san = null
                            }
                        } else {
                            san = null
                        }
                        val settings = recorder.clockSettings.value as ClockTimes?
                        val white = Stone.WHITE
                        // The clock side is fixed once, on the first move seen while payload is
                        // null and both sides are known. A white mover keeps whiteSide. Any other
                        // mover gets the opposite side: LEFT becomes RIGHT, and anything else
                        // becomes LEFT. With whiteSide LEFT and a black first move, the payload is
                        // RIGHT.
                        if (settings != null) {
                            val side = move.side
                            var orientation = settings.whiteSide
                            if (clockManager.payload == null && side != null && orientation != null) {
                                if (side != white) {
                                    var flipped = ClockSide.LEFT
                                    if (orientation == flipped) {
                                        flipped = ClockSide.RIGHT
                                    }
                                    orientation = flipped
                                }
                                clockManager.payload = orientation
                            }
                        }
                        // The move number is the list size plus one before appending, so the first
                        // move is 1. The same number keys the snapshot map below.
                        val moveNumber = (moves.value as List<*>).size + 1
                        val events = move.events
                        val position = move.position
                        val board = tracker.board
                        val black = Stone.BLACK
                        // The side to move comes from the tracker's board, read after the optional
                        // apply call above. Without a board, toMove is null and the FEN is built
                        // without it.
                        val sideToMove: Side? = board?.sideToMove
                        val toMove: Stone? = if (board != null && sideToMove != null) {
                            if (sideToMove == Side.WHITE) white else black
                        } else {
                            null
                        }
                        val fen = position.toFen(toMove)
                        val recordedSide = move.side
                        val whiteMillis: Long?
                        val blackMillis: Long?
                        if (settings != null) {
                            // Remaining times are computed for both colours only when clock
                            // settings exist; otherwise both are stored as null.
                            whiteMillis = clockManager.remainingMillis(white, settings)
                            blackMillis = clockManager.remainingMillis(black, settings)
                        } else {
                            whiteMillis = null
                            blackMillis = null
                        }
                        val timestamp = move.timestampMillis
                        // The from square is the first event of type 0 and the to square the first
                        // event of any other type. Events of type 0 on e2 then type 1 on e4 give
                        // e2 to e4. A move with no event of a kind stores null for that square.
                        val lifted = events.firstOrNull { it.type == 0 }
                        val fromSquare = lifted?.square
                        val placed = events.firstOrNull { it.type != 0 }
                        val toSquare = placed?.square
                        val record = RecordedMove(
                            moveNumber,
                            notation,
                            san,
                            fen,
                            position,
                            recordedSide,
                            whiteMillis,
                            blackMillis,
                            timestamp,
                            fromSquare,
                            toSquare
                        )
                        // Snapshots gathered since the last move are copied under this move
                        // number, then a new empty list replaces the old one. Later snapshots
                        // therefore belong to the next move.
                        recorder.snapshotsByMove.put(moveNumber, recorder.pendingSnapshots.toList())
                        recorder.pendingSnapshots = ArrayList()
                        // A new collection with the record appended replaces the state value; the
                        // existing list is not changed in place.
                        moves.updateState(null, (moves.value as Collection<*>) + record)
                    }
                    this.receiver = scope
                    this.started = true
                    // started and receiver are set before the delay so a resumption re-enters the
                    // loop with the same scope.
                    if (Delays.delay(60L, this) === coroutineSuspended) {
                        outcome = coroutineSuspended
                        break
                    }
                }
                return outcome
            }

            // Runs a single motion request against the motion state through Motions.perform and
            // returns Unit once it completes.
            5 -> {
                var outcome: Any? = unit
                val started = this.started
                if (started) {
                    if (started) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val motion = this.receiver as MotionState?
                    val request = argument as MotionRequest?
                    this.started = true
                    if (Motions.perform(motion, request, this) === coroutineSuspended) {
                        outcome = coroutineSuspended
                    }
                }
                return outcome
            }

            // Forwards every value of the source flow into the producer scope's channel through a
            // ChannelSendingCollector.
            6 -> {
                var outcome: Any? = unit
                val started = this.started
                if (started) {
                    if (started) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val channel = this.receiver as ProducerScope<Any?>?
                    val source = argument as Flow<Any?>
                    this.started = true
                    val collected = source.collect(ChannelSendingCollector(channel), this)
                    // Any completed collect result is reduced to Unit, so only the suspension
                    // marker is passed up.
                    if ((if (collected !== coroutineSuspended) unit else collected) === coroutineSuspended) {
                        outcome = coroutineSuspended
                    }
                }
                return outcome
            }

            // Collects the source flow straight into the receiver collector; the block ends with
            // Unit when collect returns.
            7 -> {
                var outcome: Any? = unit
                val started = this.started
                if (started) {
                    if (started) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val sink = this.receiver as FlowCollector<Any?>?
                    val source = argument as Flow<Any?>
                    this.started = true
                    if (source.collect(sink, this) === coroutineSuspended) {
                        outcome = coroutineSuspended
                    }
                }
                return outcome
            }

            // Animates the panel's offset to the negation of its current value, then hides the
            // panel and runs the callback. An offset of 120 animates to -120.
            8 -> {
                val panel = this.receiver as SlidePanel
                val started = this.started
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val offset = panel.offset
                    this.started = true
                    val animated = offset.animateTo(0.0f - offset.value, this)
                    if ((if (animated !== coroutineSuspended) unit else animated) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                // Hiding and the callback run only after the animation has finished, either at
                // once or on resumption.
                panel.visibility.shown.value = false
                (argument as Runnable).run()
                return unit
            }

            // Scrolls the text field so the cursor is visible. It maps the selection offset into
            // the transformed text, takes that position's cursor rectangle, and asks the requester
            // to bring it into view.
            9 -> {
                var outcome: Any? = unit
                val started = this.started
                if (started) {
                    if (started) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val controller = this.receiver as TextFieldSelectionManager
                    val mapping = controller.offsetMapping
                    val selection = controller.currentValue().selection
                    // The high 32 bits of the packed selection value are taken as the original
                    // offset before mapping.
                    val cursor = mapping.originalToTransformed((selection shr 32).toInt())
                    // The layout result must be present; a missing layout state or result throws
                    // NullPointerException through the non-null assertion.
                    val layoutResult = controller.layoutState?.layoutResult()!!
                    val layout = layoutResult.layout
                    // The mapped offset is clamped to the text length, so a transformed offset of
                    // 15 in a 12-character text uses 12.
                    val cursorRect = layout.cursorRect(cursor.coerceIn(0, layout.input.text.content.length))
                    val requester = argument as BringIntoViewRequester
                    this.started = true
                    if (requester.bringIntoView(cursorRect, this) === coroutineSuspended) {
                        outcome = coroutineSuspended
                    }
                }
                return outcome
            }

            // Installs tap detection on the pointer input scope with a TapHandler bound to the
            // selection manager; detectTaps holds the block until it ends.
            10 -> {
                var outcome: Any? = unit
                val started = this.started
                if (started) {
                    if (started) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val gestureScope = this.receiver as PointerInputScope?
                    val controller = argument as TextFieldSelectionManager?
                    val handler = TapHandler(controller, 1.toByte())
                    this.started = true
                    if (Gestures.detectTaps(gestureScope, handler, this) === coroutineSuspended) {
                        outcome = coroutineSuspended
                    }
                }
                return outcome
            }

            // Hands the list and the batch scope to the shared list processor. The receiver is
            // cleared before the call so the instance no longer refers to the scope while
            // suspended.
            11 -> {
                var outcome: Any? = unit
                val batchScope = this.receiver as BatchScope?
                val started = this.started
                if (started) {
                    if (started) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val processor = CoroutineBuilders.listProcessor
                    val list = argument as List<*>?
                    this.receiver = null
                    this.started = true
                    if (processor.process(list, batchScope, this) === coroutineSuspended) {
                        outcome = coroutineSuspended
                    }
                }
                return outcome
            }

            // Runs CounterBlock inside coroutineScope and returns its result unchanged. That
            // result is either the block's value or the suspension marker; on resumption the
            // resumed result is returned as is.
            12 -> {
                var outcome: Any? = null
                val viewModel = this.receiver as GameDetailViewModel?
                val started = this.started
                if (started) {
                    if (started) {
                        Results.throwOnFailure(result)
                        outcome = result
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    Results.throwOnFailure(result)
                    val block = CounterBlock(argument as AppContainer?, viewModel, null)
                    this.started = true
                    outcome = CoroutineBuilders.coroutineScope(block, this)
                }
                return outcome
            }

            // Lets the view model handle the collector. The collector is held in a local and the
            // receiver is cleared before the call.
            13 -> {
                var outcome: Any? = unit
                val sink = this.receiver as FlowCollector<Any?>?
                val started = this.started
                if (started) {
                    if (started) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val viewModel = argument as GameDetailViewModel
                    this.receiver = null
                    this.started = true
                    if (viewModel.handle(sink, this) === coroutineSuspended) {
                        outcome = coroutineSuspended
                    }
                }
                return outcome
            }

            // Calibration loop: while the scope is active it polls the detector with wall-clock
            // time every 60 ms. Each new transition is appended to the view model's list and
            // logged as a FINDING with its notation and side. The same loop body runs on both
            // first run and resumption, after result is checked.
            14 -> {
                val viewModel = argument as CalibrationViewModel
                val detector = viewModel.detector
                val scope = this.receiver as CoroutineScope?
                val started = this.started
                if (!started || started) {
                    Results.throwOnFailure(result)
                    do {
                        if (!scope!!.isActive) {
                            return unit
                        }
                        // Unlike case 4, this loop polls before refreshing the occupied squares,
                        // and it uses System.currentTimeMillis rather than a recorder clock.
                        val move = detector.poll(System.currentTimeMillis())
                        if (move != null) {
                            val transitions = viewModel.transitions
                            // A new collection with the move appended replaces the transitions
                            // value, so observers receive a new list.
                            transitions.updateState(null, (transitions.value as Collection<*>) + move)
                            val message = "TRANSICION: " + move.notation + "  [" + move.side + "]"
                            viewModel.log(MessageKind.FINDING, message)
                        }
                        val occupied = viewModel.occupiedSquares
                        val squares = detector.occupiedSquares().toSet()
                        occupied.updateState(null, squares)
                        this.receiver = scope
                        this.started = true
                    } while (Delays.delay(60L, this) !== coroutineSuspended)
                    return coroutineSuspended
                }
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }

            // Collects the interaction source's flow with a CollectorAdapter that is given a new
            // list and the MutableState.
            15 -> {
                var outcome: Any? = unit
                val started = this.started
                if (started) {
                    if (started) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val collected = ArrayList<Any?>()
                    val flow = (this.receiver as MutableInteractionSource).source
                    val collector = CollectorAdapter(collected, argument as MutableState?, 3.toByte())
                    this.started = true
                    // collect is not expected to return normally, so its result is ignored and
                    // the block always reports suspension.
                    flow.collect(collector, this)
                    outcome = coroutineSuspended
                }
                return outcome
            }

            // Loads the games with the given ids, newest first by createdAtMillis, and converts
            // each row. The query is run through AppSupport.runQuery; on resumption the rows
            // arrive as result.
            16 -> {
                val repository = this.receiver as GameRepository
                val started = this.started
                val loaded: Any?
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                    loaded = result
                } else {
                    Results.throwOnFailure(result)
                    val dao = repository.dao as GameDao
                    val ids = argument as List<*>
                    this.started = true
                    // One placeholder is added per id, with commas between them. Three ids give IN
                    // (?,?,?). The ids are passed to QueryCallable alongside the SQL rather than
                    // written into the text. Case 17 returns before reaching here when the
                    // selection is empty.
                    val builder = StringBuilder("SELECT * FROM games WHERE id IN (")
                    val size = ids.size
                    for (index in 0 until size) {
                        builder.append("?")
                        if (index < size - 1) {
                            builder.append(",")
                        }
                    }
                    val sql = builder.append(") ORDER BY createdAtMillis DESC").toString()
                    val database = dao.database
                    loaded = AppSupport.runQuery(this, QueryCallable(sql, ids, dao, 8.toByte()), database, true, true)
                    if (loaded === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                val entities = loaded as Iterable<*>
                // Each row is converted to a GameSnapshot. The order from the query is kept.
                return entities.map { GameRepository.toGame(it as GameWithMoves) }
            }

            // Exports the selected games. It loads them on the IO dispatcher through a case-16
            // instance, formats them by the export format, writes a file, and publishes an
            // ExportResult.
            17 -> {
                val format = argument as ExportFormat
                val viewModel = this.receiver as ExportViewModel
                val started = this.started
                val loaded: Any?
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                    loaded = result
                } else {
                    Results.throwOnFailure(result)
                    val ids = (viewModel.selectedIds.value as Iterable<*>).toList()
                    // An empty selection ends the block with Unit. No query runs, no file is
                    // written and exportResult is left unchanged.
                    if (ids.isEmpty()) {
                        return unit
                    }
                    val repository = viewModel.repository
                    this.started = true
                    // The case-16 instance is built with a null completion and passed to
                    // withContext as the block to run on Dispatchers.IO.
                    loaded = CoroutineBuilders.withContext(
                        Dispatchers.IO,
                        GameTaskCoroutine(repository, ids, null, 16.toByte()),
                        this
                    )
                    if (loaded === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                val games = loaded as List<*>
                val content: String
                // Ordinals 0 and 2 join games with newlines using two GameFormatter variants.
                // Ordinal 1 writes a JSON object with a header and an array of games, separated by
                // a comma except after the last. Other ordinals throw
                // NoWhenBranchMatchedException.
                when (format.ordinal) {
                    0 -> content = games.joinToString("\n", transform = GameFormatter(10.toByte()))
                    1 -> {
                        val builder = StringBuilder("{\n  \"formato\": \"javchess-coleccion\", \"version\": 1,\n  \"partidas\": [\n")
                        games.forEachIndexed { index, game ->
                            builder.append(JsonText.stringify(SharedHelpers.gameToJson(game as GameSnapshot)))
                            builder.append(if (index == games.size - 1) "\n" else ",\n")
                        }
                        content = builder.append("  ]\n}\n").toString()
                    }
                    2 -> content = games.joinToString("\n", transform = GameFormatter(11.toByte()))
                    else -> throw NoWhenBranchMatchedException()
                }
                // A single game is named after its two players joined by a hyphen. Otherwise the
                // name includes the number of games, so three games give a name containing 3.
                val fileName = if (games.size == 1) {
                    (games.first() as GameSnapshot).whiteName + "-" + (games.first() as GameSnapshot).blackName
                } else {
                    "javchess-" + games.size + "-partidas"
                }
                // The file is written before exportResult is updated, so observers are only
                // notified once writeExport has returned a file.
                val file: File = AppSupport.writeExport(viewModel.appContext, content, fileName, format)
                val exportResult = viewModel.exportResult
                val exported = ExportResult(file, format)
                exportResult.updateState(null, exported)
                return unit
            }

            // Feeds every value of the state flow to the collector through Emission.emitAll. The
            // first run returns the initial outcome, the suspension marker, whatever emitAll
            // returns; a resumption ends with outcome null.
            18 -> {
                var outcome: Any? = coroutineSuspended
                val started = this.started
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    } else {
                        Results.throwOnFailure(result)
                        Errors.nothingValue()
                    }
                    outcome = null
                } else {
                    Results.throwOnFailure(result)
                    val emitter = this.receiver as FlowCollector<Any?>?
                    val source = argument as StateFlow<Any?>?
                    this.started = true
                    Emission.emitAll(emitter, source, this)
                }
                return outcome
            }

            // Collects the state flow through an ObserverCollector that wraps the given collector.
            19 -> {
                val started = this.started
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val flow: Flow<Any?> = this.receiver as StateFlow<Any?>
                    val collector = ObserverCollector(argument as FlowCollector<Any?>?, 4.toByte())
                    this.started = true
                    if (flow.collect(collector, this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                // This point is reached only after the collect call has completed, either at once
                // or on resumption.
                Errors.nothingValue()
                return null
            }

            // Runs the given block through the scroll host's mutator lock at UserInput priority,
            // so it is serialized with other mutations made through that lock.
            20 -> {
                var outcome: Any? = unit
                val started = this.started
                if (started) {
                    if (started) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val lock = (this.receiver as ScrollHost).mutatorLock
                    val block = argument as Function2<Any?, Any?, Any?>?
                    this.started = true
                    if (lock.mutate(MutatePriority.UserInput, block, this) === coroutineSuspended) {
                        outcome = coroutineSuspended
                    }
                }
                return outcome
            }

            // Awaits a Deferred while a helper job, launched in the same scope, runs alongside.
            // The job is cancelled after the await, whether it returns a value or throws, and the
            // awaited value is returned.
            21 -> {
                val started = this.started
                val job: Job
                var value: Any?
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resumption the job comes back from the receiver field, where the first
                    // run stored it, so it can still be cancelled.
                    job = this.receiver as Job
                    try {
                        Results.throwOnFailure(result)
                        value = result
                    } catch (e: Throwable) {
                        job.cancel(null)
                        throw e
                    }
                } else {
                    Results.throwOnFailure(result)
                    // The job is launched before the await so it runs for as long as the await
                    // lasts.
                    job = CoroutineBuilders.launch(this.receiver as CoroutineScope?, null, BackgroundBlock(2, null), 3)
                    try {
                        val task = argument as Deferred<Any?>
                        // The job replaces the scope in receiver before suspending; this is the
                        // only way the resumed run can reach it.
                        this.receiver = job
                        this.started = true
                        value = task.await(this)
                        if (value === coroutineSuspended) {
                            return coroutineSuspended
                        }
                    } catch (e: Throwable) {
                        job.cancel(null)
                        throw e
                    }
                }
                job.cancel(null)
                return value
            }

            // Invokes the stored block with the request scope and returns its result unchanged,
            // including a suspension marker.
            22 -> {
                var outcome: Any? = null
                val started = this.started
                if (started) {
                    if (started) {
                        Results.throwOnFailure(result)
                        outcome = result
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    Results.throwOnFailure(result)
                    val block = this.receiver as Function2<Any?, Any?, Any?>
                    val requestScope = argument as RequestScope?
                    this.started = true
                    outcome = block.invoke(requestScope, this)
                }
                return outcome
            }

            // Runs the block with the text classifier only when one is present. A null classifier
            // returns null without running the block and leaves started false.
            23 -> {
                var outcome: Any? = null
                val started = this.started
                if (started) {
                    if (started) {
                        Results.throwOnFailure(result)
                        outcome = result
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    Results.throwOnFailure(result)
                    val classifier = this.receiver as TextClassifier?
                    if (classifier != null) {
                        val block = argument as Function2<Any?, Any?, Any?>
                        this.started = true
                        outcome = block.invoke(classifier, this)
                    }
                }
                return outcome
            }

            // Runs the block with the pending result and marks the returned PendingResult consumed
            // before returning it. The receiver is cleared before the call.
            24 -> {
                val pending = this.receiver as PendingResult?
                val started = this.started
                val loaded: Any?
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                    loaded = result
                } else {
                    Results.throwOnFailure(result)
                    val block = argument as Function2<Any?, Any?, Any?>
                    this.receiver = null
                    this.started = true
                    loaded = block.invoke(pending, this)
                    if (loaded === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                // The block's result must be a PendingResult whose handle exposes an AtomicBoolean
                // consumed flag; it is set to true on both the immediate and the resumed path.
                val finished = loaded as PendingResult
                (finished.handle.consumed as AtomicBoolean).set(true)
                return finished
            }

            // Combines the recorder's move flow with the clock tracker's state and pairs each
            // latest pair through PairingBlock. Combined values go to an ObserverCollector that
            // wraps the recording service.
            25 -> {
                var outcome: Any? = unit
                val started = this.started
                if (started) {
                    if (started) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val container = this.receiver as AppContainer
                    val moves = (container.recorder as GameRecorder).movesFlow
                    val clockState = (container.clockSource as ClockTracker).state
                    val pairing = PairingBlock(3, null, 1.toByte())
                    val collector = ObserverCollector(argument as RecordingService?, 5.toByte())
                    this.started = true
                    // The order of the array sets the order in which the move and clock values
                    // reach the combine step: moves first, then clock state.
                    val flows = arrayOf<Flow<Any?>>(moves, clockState)
                    val combined = FlowCombine.combine(this, collector, CombineStep(pairing, null, 2.toByte()), flows)
                    // A completed combine result is reduced to Unit, so only the suspension marker
                    // is passed up.
                    if ((if (combined !== coroutineSuspended) unit else combined) === coroutineSuspended) {
                        outcome = coroutineSuspended
                    }
                }
                return outcome
            }

            // Lets the scoped runner run within the receiver scope and returns Unit once runIn
            // completes.
            26 -> {
                var outcome: Any? = unit
                val started = this.started
                if (started) {
                    if (started) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val scope = this.receiver as CoroutineScope?
                    val runner = argument as ScopedRunner
                    this.started = true
                    if (runner.runIn(scope, this) === coroutineSuspended) {
                        outcome = coroutineSuspended
                    }
                }
                return outcome
            }

            // Stores a game's result through UpdateGameBlock on Dispatchers.IO, using the view
            // model's repository and game id. The result string may be null and is passed as is.
            27 -> {
                var outcome: Any? = unit
                val started = this.started
                if (started) {
                    if (started) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val viewModel = this.receiver as GameDetailViewModel
                    val repository = viewModel.repository
                    val gameId = viewModel.gameId
                    val gameResult = argument as String?
                    this.started = true
                    val updated = CoroutineBuilders.withContext(
                        Dispatchers.IO,
                        UpdateGameBlock(repository, gameId, gameResult, null),
                        this
                    )
                    // A completed update result is reduced to Unit, so the caller only sees Unit
                    // or the suspension marker.
                    if ((if (updated !== coroutineSuspended) unit else updated) === coroutineSuspended) {
                        outcome = coroutineSuspended
                    }
                }
                return outcome
            }

            // Collects the board session's shared flow with a CollectorAdapter bound to the
            // session and the scope. As in case 15, the first run reports suspension whatever
            // collect returns.
            28 -> {
                var outcome: Any? = unit
                val started = this.started
                if (started) {
                    if (started) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val scope = this.receiver as CoroutineScope?
                    val session = argument as BoardSession
                    val flow = session.channel.sharedFlow
                    val collector = CollectorAdapter(session, scope, 5.toByte())
                    this.started = true
                    flow.collect(collector, this)
                    outcome = coroutineSuspended
                }
                return outcome
            }

            else -> {
                var outcome: Any? = null
                val started = this.started
                if (started) {
                    if (started) {
                        Results.throwOnFailure(result)
                        outcome = result
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    Results.throwOnFailure(result)
                    // The transaction block runs only when the scope's context holds a
                    // TransactionElement. Otherwise the call fails with a message and nothing is
                    // run.
                    if ((this.receiver as CoroutineScope).coroutineContext.get(TransactionElement.KEY) != null) {
                        val block = argument as TransactionBlock
                        this.started = true
                        outcome = block.run(this)
                    } else {
                        Errors.illegalState("Expected a TransactionElement in the CoroutineContext but none was found.")
                    }
                }
                return outcome
            }
        }
    }

    /**
     * false on every fresh instance from create; most blocks set it just before their suspending
     * call so that the next invokeSuspend takes the resume path.
     */
    var started: Boolean = false
    /**
     * Fixed at construction and read by invoke, create and invokeSuspend to pick the same block;
     * values above 28 all run the else branch.
     */
    val caseIndex: Byte
    /**
     * Mutable: several blocks overwrite it while running. Case 21 stores its Job here, and cases
     * 11, 13 and 24 clear it before suspending.
     */
    var receiver: Any? = null
    /**
     * The block's second input, fixed at construction and copied unchanged into each instance made
     * by create.
     */
    val argument: Any?
}
