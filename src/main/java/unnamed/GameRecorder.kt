package unnamed

import android.content.Intent
import com.github.telsatia.chesslib.Board
import com.github.telsatia.chesslib.Move
import com.github.telsatia.chesslib.Piece
import com.github.telsatia.chesslib.PieceType
import com.github.telsatia.chesslib.Side
import com.github.telsatia.chesslib.Square
import com.ixvevio.javchess.bt.RecordingService
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The recorder's time source (epoch milliseconds, read as a Number). */
fun interface MillisClock {
    fun read(): Any
}

/** Result of checking a detected move against the game. */
sealed class MoveCheck

class LegalMove(@JvmField val san: String?) : MoveCheck()

class IllegalMove(@JvmField val notation: String) : MoveCheck()

/** The notice shown for a move that the rules refuse: its notation and its move number (ply). */
class IllegalMoveNotice(@JvmField val notation: String, @JvmField val moveNumber: Int)

/**
 * The board tracker (GameEngine in ActionDispatcher): the game as chesslib sees it. [board] is
 * null while the position has no legal set-up (e.g. a king missing), and then nothing is checked.
 */
class GameEngine {
    @JvmField
    var board: Board? = null

    /** The last result of [apply]; a new game clears it. */
    @JvmField
    var result: Any? = null

    fun setPosition(position: Position, sideToMove: Stone) {
        val kings = position.squares.count { it.toInt() == 5 } == 1 && position.squares.count { it.toInt() == 11 } == 1
        board = if (!kings) null else try {
            Board().also { it.loadFromFen(position.toFen(sideToMove)) }
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /** Plays [move] when legal and gives its SAN; an illegal move leaves the game as it was. */
    fun apply(move: DetectedMove): Any {
        val board = board
        val uci = move.notation
        val checked: MoveCheck = if (board == null || !Regex("[a-h][1-8][a-h][1-8][qrbn]?").matches(uci)) {
            IllegalMove(uci)
        } else {
            val from = Square.squareAt(uci[0] - 'a', uci[1] - '1')
            val to = Square.squareAt(uci[2] - 'a', uci[3] - '1')
            val chessMove = if (uci.length == 5) {
                val type = when (uci[4]) {
                    'q' -> PieceType.QUEEN
                    'r' -> PieceType.ROOK
                    'b' -> PieceType.BISHOP
                    else -> PieceType.KNIGHT
                }
                Move(from, to, Piece.make(board.sideToMove, type))
            } else {
                Move(from, to)
            }
            val san = board.toSan(chessMove)
            if (san != null && board.doMove(chessMove)) LegalMove(san) else IllegalMove(uci)
        }
        result = checked
        return checked
    }
}

/** The clock as the board reports it (DGT_BWTIME). */
class ClockTracker {
    private val times = MutableStateFlow<ClockTimes?>(null)

    @JvmField
    val state: StateFlow<ClockTimes?> = times

    /**
     * A BWTIME body: right hours, minutes, seconds, left hours, minutes, seconds (hours in the low
     * nibble, minutes and seconds in BCD), then the status (bit 0 running, bit 1 right lever
     * down, bit 5 no clock).
     */
    fun update(body: ByteArray) {
        if (body.size < 7) return
        val status = body[6].toInt()
        if (status and 0x20 != 0) {
            times.value = null
            return
        }
        val running = if (status and 0x01 == 0) null else if (status and 0x02 != 0) ClockSide.LEFT else ClockSide.RIGHT
        times.value = ClockTimes(millis(body, 3), millis(body, 0), running)
    }

    private fun millis(body: ByteArray, at: Int): Long {
        fun bcd(b: Byte) = (b.toInt() shr 4 and 0x0f) * 10 + (b.toInt() and 0x0f)
        return ((body[at].toInt() and 0x0f) * 3600L + bcd(body[at + 1]) * 60L + bcd(body[at + 2])) * 1000L
    }
}

/**
 * The game being recorded from the board (the board screen's `board`, `game` in
 * ChessSuspendTask): its moves, the detector it reads, the tracker that checks the moves, the
 * clocks, and the illegal-move notice.
 */
class GameRecorder(
    @JvmField val cursor: NavigationHandle,
    clockSource: ClockTracker,
    @JvmField val clock: MillisClock,
    /** The position shown on the live board (the board session's too). */
    @JvmField val positionState: ObservableValue
) {
    @JvmField
    val moves = ObservableValue(emptyList<RecordedMove>())

    /** Positions seen since the last move, filed under each move's number by the loop. */
    @JvmField
    val recordedPlies: MutableMap<Int, List<*>> = HashMap()

    @JvmField
    var moveLog: MutableList<Any?> = ArrayList()

    @JvmField
    val notice = ObservableValue(null)

    @JvmField
    val engine = GameEngine()

    @JvmField
    val analysis = engine

    /** Validate moves (the setting): check each move through chesslib. */
    @JvmField
    var engineEnabled = true

    @JvmField
    var startPosition: Position = Position.fromFen(Board.START_FEN)

    /** The squares with a piece, as the loop last saw them. */
    @JvmField
    val occupiedSquares = ObservableValue(emptySet<Int>())

    /** Which side of the clock is White's, fixed at the first move (payload: ClockSide?). */
    @JvmField
    val clockManager = TypedHolder(2.toByte(), false)

    @JvmField
    val clockSettings: StateFlow<ClockTimes?> = clockSource.state

    /** When the game began (epoch ms). */
    @JvmField
    val timestamp = java.util.concurrent.atomic.AtomicLong(System.currentTimeMillis())

    private var loop: Job? = null

    init {
        engine.setPosition(startPosition, Stone.WHITE)
        cursor.moveTo(startPosition)
        positionState.value = cursor.current
    }

    // The names the recording loop (GameTaskCoroutine case 4) and the save (ChessSuspendTask
    // case 3) use for the same members.
    val detector: NavigationHandle get() = cursor
    val boardTracker: GameEngine get() = engine
    val boardState: GameEngine get() = engine
    val legalityCheck: Boolean get() = engineEnabled
    val validationEnabled: Boolean get() = engineEnabled
    val illegalMove get() = notice
    val snapshotsByMove get() = recordedPlies
    var pendingSnapshots: MutableList<Any?>
        get() = moveLog
        set(value) {
            moveLog = value
        }
    val movesFlow: StateFlow<*> get() = moves
    val position: Position get() = startPosition
    val tags: Map<*, *> get() = recordedPlies

    /** Starts a new game from [position], White to move. */
    fun startFrom(position: Position) {
        startPosition = position
        engine.setPosition(position, Stone.WHITE)
        cursor.moveTo(position)
        positionState.value = cursor.current
        clockManager.payload = null
        timestamp.set(System.currentTimeMillis())
    }

    /** A position reported by the board while recording, kept for the next move's snapshots. */
    fun observe(position: Any?) {
        if (loop != null && position is Position) moveLog.add(position)
    }

    /** Runs the recording loop (GameTaskCoroutine case 4) and the recording service. */
    fun start(container: AppContainer) {
        if (loop != null) return
        // A game not yet begun begins when its recording does.
        if ((moves.value as List<*>).isEmpty()) timestamp.set(System.currentTimeMillis())
        loop = BoardSession.launchBlock(container.scope, GameTaskCoroutine(container, null, 4.toByte()))
        container.app.startService(Intent(container.app, RecordingService::class.java))
    }

    fun stop(container: AppContainer) {
        val job = loop ?: return
        loop = null
        job.cancel()
        container.app.stopService(Intent(container.app, RecordingService::class.java))
    }
}
