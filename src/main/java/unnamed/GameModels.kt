package unnamed

/** How a saved game's moves were checked: none, all legal, or some (stored by name). */
enum class GameValidation { LITERAL, VALIDADO, MIXTO }

/**
 * One move of a saved game: the recorded move without its board squares. [notation] is what the
 * board showed (e.g. "e2e4"), [san] the checked move (null when not validated), [fenAfter] the
 * position after it.
 */
class SavedMove(
    @JvmField val ply: Int,
    @JvmField val notation: String,
    @JvmField val san: String?,
    @JvmField val fenAfter: String,
    @JvmField val side: Stone?,
    @JvmField val whiteClockMs: Long?,
    @JvmField val blackClockMs: Long?,
    @JvmField val timestampMillis: Long,
    @JvmField val fromSquare: Int?,
    @JvmField val toSquare: Int?
) {
    /** A regular move is one piece lifted and put down; otherwise the board changed in another way. */
    fun isRegular(): Boolean = fromSquare != null && toSquare != null
}

/** A saved game with its moves. */
class GameSnapshot(
    @JvmField val id: Long,
    @JvmField val startedAt: Long,
    @JvmField val white: String,
    @JvmField val black: String,
    @JvmField val event: String,
    @JvmField val site: String,
    @JvmField val round: String,
    @JvmField val result: String,
    @JvmField val setUp: String,
    @JvmField val validationMode: GameValidation,
    @JvmField val moves: List<SavedMove>
) {
    val whiteName: String get() = white
    val blackName: String get() = black

    fun irregularTransitionCount(): Int = moves.count { !it.isRegular() }

    fun isSingleSegment(): Boolean = irregularTransitionCount() == 0
}

/** One PGN tag pair. */
class PgnTag(@JvmField val name: String, @JvmField val value: String)

/** A stretch of a game between irregular transitions: its start FEN, the transition before it. */
class GameSegment(@JvmField val setUp: String, @JvmField val transition: String?, @JvmField val moves: List<SavedMove>)

/** Formats a PGN tag pair as its own line (kind 0). */
class TagFormatter(@JvmField val kind: Byte) : Function1<Any?, CharSequence> {
    override fun invoke(p1: Any?): CharSequence {
        val tag = p1 as PgnTag
        val value = tag.value.replace("\\", "\\\\").replace("\"", "\\\"")
        return "[${tag.name} \"$value\"]\n"
    }
}

/** The export formats; the file extension goes with each. */
enum class ExportFormat(@JvmField val extension: String) { PGN("pgn"), JSON("json"), TXT("txt") }

/** A written export file. */
class ExportResult(@JvmField val file: java.io.File, format: ExportFormat)

/** Formats one game for export: kind 10 as PGN, kind 11 as plain text. */
class GameFormatter(@JvmField val kind: Byte) : Function1<Any?, CharSequence> {
    override fun invoke(p1: Any?): CharSequence {
        val game = p1 as GameSnapshot
        if (kind.toInt() == 10) return PgnExporter.formatGame(game)
        val text = StringBuilder()
        text.append(game.white).append(" - ").append(game.black).append("  ").append(game.result).append('\n')
        text.append(PgnExporter.dateFormatter.format(java.time.Instant.ofEpochMilli(game.startedAt)))
        if (game.event.isNotBlank()) text.append("  ").append(game.event)
        text.append('\n')
        for (move in game.moves) {
            text.append(move.ply).append(". ").append(move.san ?: move.notation)
            if (move.side != null) text.append(" (").append(move.side.name).append(')')
            text.append('\n')
        }
        return text
    }
}

/** The JSON text of a value built by SharedHelpers.gameToJson (org.json). */
object JsonText {
    @JvmStatic
    fun stringify(json: Any): String = if (json is org.json.JSONObject) json.toString(2) else json.toString()
}
