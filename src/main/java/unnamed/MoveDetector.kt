package unnamed

// The move detector: follows the board square by square and turns each completed change of the
// position into a move (NavigationHandle is its name in BoardMessageHandler and ActionDispatcher,
// the detector in the recorder and calibration).

/** A piece lifted (type 0) from or placed (type 1) on a square. */
class PieceEvent(@JvmField val type: Int, @JvmField val square: Int)

/** A transition of the board: "e2e4" (UCI) for a move, otherwise the squares that changed. */
class DetectedMove(
    @JvmField val notation: String,
    @JvmField val side: Stone?,
    @JvmField val events: List<PieceEvent>,
    @JvmField val position: Position,
    @JvmField val timestampMillis: Long
) {
    override fun toString() = notation
}

class NavigationHandle {
    /** The position on the board as last reported. */
    @JvmField
    var current: Position = Position(ByteArray(64))

    /** The position the next transition is measured from. */
    private var reference: Position = current
    private val events = ArrayList<PieceEvent>()
    private val detected = ArrayDeque<DetectedMove>()

    /** A full board dump: the board is taken as it is, with no transition. */
    fun update(position: Position) = moveTo(position)

    /** Puts the detector at [position] (a new game, an undo), dropping half-made changes. */
    fun moveTo(position: Position) {
        current = position.copy()
        reference = current
        events.clear()
    }

    /** One square changed to [piece] (DGT code, 0 = empty) at [timeMillis]. */
    fun record(timeMillis: Long, square: Int, piece: Int) {
        val squares = current.squares.copyOf()
        squares[square] = piece.toByte()
        current = Position(squares)
        events.add(PieceEvent(if (piece == 0) 0 else 1, square))
        if (current == reference) events.clear()
        val found = transition(reference, current) ?: return
        // The recorder takes a move's squares from its first lift and first placement, so the
        // moving piece's lift goes first even when a taken piece was lifted before it.
        val start = if (found.second != null) found.first.take(2) else null
        val ordered = events.sortedBy { if (it.type == 0 && SquareNames.name(it.square) == start) 0 else 1 }
        detected.addLast(DetectedMove(found.first, found.second, ordered, current, timeMillis))
        reference = current
        events.clear()
    }

    fun occupiedSquares(): List<Int> = (0 until 64).filter { current.pieceAt(it) != 0 }

    /** The oldest transition detected up to [nowMillis], or null. */
    fun poll(nowMillis: Long): DetectedMove? {
        val first = detected.firstOrNull() ?: return null
        return if (first.timestampMillis <= nowMillis) detected.removeFirst() else null
    }

    private companion object {
        fun isWhite(code: Int) = code in 1..6
        fun isBlack(code: Int) = code in 7..12
        fun isPawn(code: Int) = code == 1 || code == 7
        fun file(square: Int) = square % 8
        fun row(square: Int) = square / 8
        fun sameSide(a: Int, b: Int) = isWhite(a) && isWhite(b) || isBlack(a) && isBlack(b)

        /**
         * The transition from [from] to [to] once it is complete, as (notation, side): null while
         * nothing changed or pieces are still in the hand, and while a castling king waits for its
         * rook or a pawn taking en passant waits for the taken pawn to leave.
         */
        fun transition(from: Position, to: Position): Pair<String, Stone?>? {
            val vacated = (0 until 64).filter { from.pieceAt(it) != 0 && to.pieceAt(it) == 0 }
            val filled = (0 until 64).filter { to.pieceAt(it) != 0 && to.pieceAt(it) != from.pieceAt(it) }
            if (filled.isEmpty()) return null
            if (vacated.size == 1 && filled.size == 1) {
                val start = vacated[0]
                val end = filled[0]
                val piece = from.pieceAt(start)
                val placed = to.pieceAt(end)
                if (placed == piece) {
                    val homeRow = if (isWhite(piece)) 7 else 0
                    if ((piece == 5 || piece == 11) && start == homeRow * 8 + 4 && row(end) == homeRow) {
                        // A king two files from home beside its unmoved rook is castling under way.
                        val rookSquare = if (file(end) == 6) homeRow * 8 + 7 else if (file(end) == 2) homeRow * 8 else -1
                        if (rookSquare >= 0 && to.pieceAt(rookSquare) == piece - 3) return null
                    }
                    if (isPawn(piece) && file(start) != file(end) && from.pieceAt(end) == 0) {
                        // A pawn taking diagonally onto an empty square: the en passant capture
                        // is complete once the pawn beside it has gone.
                        val beside = to.pieceAt(row(start) * 8 + file(end))
                        if (isPawn(beside) && !sameSide(beside, piece)) return null
                    }
                    return regular(start, end, "", piece)
                }
                val lastRow = if (isWhite(piece)) 0 else 7
                if (isPawn(piece) && row(end) == lastRow && sameSide(placed, piece) && !isPawn(placed)) {
                    return regular(start, end, Position.pieceCodes[placed].lowercaseChar().toString(), piece)
                }
            }
            if (vacated.size == 2 && filled.size == 2) {
                // Castling: the king's move names it.
                val king = vacated.firstOrNull { from.pieceAt(it) == 5 || from.pieceAt(it) == 11 }
                if (king != null) {
                    val piece = from.pieceAt(king)
                    val end = filled.firstOrNull { to.pieceAt(it) == piece }
                    val rook = vacated.first { it != king }
                    val rookEnd = filled.firstOrNull { it != end }
                    if (end != null && rookEnd != null && from.pieceAt(rook) == piece - 3 &&
                        to.pieceAt(rookEnd) == piece - 3 && row(end) == row(king) && Math.abs(file(end) - file(king)) == 2
                    ) {
                        return regular(king, end, "", piece)
                    }
                }
            }
            if (vacated.size == 2 && filled.size == 1) {
                // En passant: the pawn that moved and the pawn beside it that was taken.
                val end = filled[0]
                val piece = to.pieceAt(end)
                val start = vacated.firstOrNull { from.pieceAt(it) == piece && file(it) != file(end) }
                val taken = vacated.firstOrNull { it != start }
                if (start != null && taken != null && isPawn(piece) && from.pieceAt(end) == 0 &&
                    taken == row(start) * 8 + file(end) && isPawn(from.pieceAt(taken)) && !sameSide(from.pieceAt(taken), piece)
                ) {
                    return regular(start, end, "", piece)
                }
            }
            // More squares emptied than filled: pieces still in the hand.
            if (filled.size < vacated.size) return null
            // Anything else is an irregular transition, written as the squares that changed.
            val changes = (vacated.map { SquareNames.name(it) + "-" } +
                filled.map { SquareNames.name(it) + Position.pieceCodes.getOrElse(to.pieceAt(it)) { '?' } })
            return Pair(changes.joinToString(" "), null)
        }

        fun regular(start: Int, end: Int, promotion: String, piece: Int): Pair<String, Stone?> =
            Pair(SquareNames.name(start) + SquareNames.name(end) + promotion, if (isWhite(piece)) Stone.WHITE else Stone.BLACK)
    }
}
