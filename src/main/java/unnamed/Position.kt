package unnamed

// The board as the DGT board reports it, the app's colours and the clock's sides.

/** The app's colour (RecordedMove's sideThatMoved); not chesslib's Side. */
enum class Stone { WHITE, BLACK }

/** A side of the chess clock as it stands beside the board. */
enum class ClockSide { LEFT, RIGHT }

/**
 * One reading of the board's clock: the time left on each side and the side whose clock is
 * running (the player to move presses it after moving).
 */
class ClockTimes(
    @JvmField val leftTime: Long?,
    @JvmField val rightTime: Long?,
    @JvmField val whiteSide: ClockSide?
)

/**
 * 64 DGT piece codes, index 0 = a8 … 63 = h1: 0 empty, 1–6 white P R N B K Q, 7–12 black.
 */
class Position(@JvmField val squares: ByteArray) {

    fun pieceAt(index: Int): Int = squares[index].toInt() and 0xff

    /** FEN of this position; a null side is written as White to move. */
    fun toFen(side: Stone?): String = format(this, side, null, 2)

    fun copy(): Position = Position(squares.copyOf())

    override fun equals(other: Any?) = other is Position && squares.contentEquals(other.squares)

    override fun hashCode() = squares.contentHashCode()

    override fun toString() = toFen(null)

    companion object {
        private const val FEN_LETTERS = ".PRNBKQprnbkq"

        /** Piece letters by DGT code (13 to 15 are not pieces). */
        @JvmField
        val pieceCodes: CharArray = FEN_LETTERS.toCharArray()

        /** The DGT board dump body (64 codes) as a position. */
        @JvmStatic
        fun read(body: ByteArray): Position = Position(body.copyOf(64))

        /** The position of a FEN's first field. */
        @JvmStatic
        fun fromFen(fen: String): Position {
            val squares = ByteArray(64)
            var index = 0
            for (c in fen.substringBefore(' ')) {
                when {
                    c == '/' -> {}
                    c.isDigit() -> index += c - '0'
                    else -> squares[index++] = FEN_LETTERS.indexOf(c).toByte()
                }
            }
            return Position(squares)
        }

        /**
         * FEN writer. [mask] marks the arguments left to their defaults (Kotlin's default mask):
         * bit 0 the side to move (White), bit 1 the castling rights (those whose king and rook
         * stand on their home squares).
         */
        @JvmStatic
        fun format(position: Position, side: Any?, castling: Any?, mask: Int): String {
            val color = if (mask and 1 != 0) null else side as Stone?
            val sb = StringBuilder()
            for (row in 0 until 8) {
                var empty = 0
                for (col in 0 until 8) {
                    val code = position.pieceAt(row * 8 + col)
                    if (code in 1..12) {
                        if (empty > 0) sb.append(empty)
                        empty = 0
                        sb.append(FEN_LETTERS[code])
                    } else {
                        empty++
                    }
                }
                if (empty > 0) sb.append(empty)
                if (row < 7) sb.append('/')
            }
            val rights = if (mask and 2 != 0 || castling == null) position.castlingRights() else castling as String
            sb.append(if (color == Stone.BLACK) " b " else " w ").append(rights).append(" - 0 1")
            return sb.toString()
        }

        @JvmStatic
        fun write(position: Position, side: Any?, castling: Any?, mask: Int): String =
            format(position, side, castling, mask)
    }

    private fun castlingRights(): String {
        val sb = StringBuilder()
        // King on e1 (60) / e8 (4), rooks on h1 (63), a1 (56), h8 (7), a8 (0).
        if (pieceAt(60) == 5) {
            if (pieceAt(63) == 2) sb.append('K')
            if (pieceAt(56) == 2) sb.append('Q')
        }
        if (pieceAt(4) == 11) {
            if (pieceAt(7) == 8) sb.append('k')
            if (pieceAt(0) == 8) sb.append('q')
        }
        return if (sb.isEmpty()) "-" else sb.toString()
    }
}
