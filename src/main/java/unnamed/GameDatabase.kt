/*
 * Stores recorded chess games in two SQLite tables and converts between those rows and
 * GameSnapshot objects. GameDao writes a game and then its moves on one connection, and reads
 * games back with one query per game for its moves. observeAll passes that read to createFlow
 * together with both table names. GameRepository maps the DAO's rows to snapshots. The small
 * Function and FlowCollector classes are the blocks that connections and coroutines run: load,
 * delete, save, set the result, and replay a game's moves through chesslib to store how many were
 * legal.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The games database: `games` and their moves in `positions`. */
class GameDatabase(context: Context, name: String? = "javchess.db") :
    RoomDatabase(context, name, 1, SCHEMA, arrayOf("games", "positions")) {
    /**
     * The schema has no foreign key from positions.gameId to games.id, so the moves of a deleted
     * game must be removed explicitly. The gameId index serves both the per-game move lookup and
     * that delete.
     */
    companion object {
        @JvmField
        val SCHEMA = listOf(
            "CREATE TABLE games (id INTEGER PRIMARY KEY AUTOINCREMENT, createdAtMillis INTEGER NOT NULL, " +
                "white TEXT NOT NULL, black TEXT NOT NULL, event TEXT NOT NULL, site TEXT NOT NULL, " +
                "round TEXT NOT NULL, result TEXT NOT NULL, setUp TEXT NOT NULL, validationMode TEXT NOT NULL)",
            "CREATE TABLE positions (id INTEGER PRIMARY KEY AUTOINCREMENT, gameId INTEGER NOT NULL, " +
                "ply INTEGER NOT NULL, notation TEXT NOT NULL, san TEXT, fen TEXT NOT NULL, side TEXT, " +
                "whiteClockMillis INTEGER, blackClockMillis INTEGER, timestampMillis INTEGER NOT NULL, " +
                "fromSquare INTEGER, toSquare INTEGER)",
            "CREATE INDEX positions_gameId ON positions (gameId)"
        )
    }
}

/** A row of `games`. */
class GameRow(
    @JvmField val id: Long,
    @JvmField val createdAt: Long,
    @JvmField val white: String,
    @JvmField val black: String,
    @JvmField val event: String,
    @JvmField val site: String,
    @JvmField val round: String,
    @JvmField val result: String,
    @JvmField val setUp: String,
    @JvmField val notation: String
)

/** A row of `positions`: one saved move; [color] is the Stone's name. */
class PositionRow(
    @JvmField val ply: Int,
    @JvmField val notation: String,
    @JvmField val san: String?,
    @JvmField val fen: String,
    @JvmField val color: String?,
    @JvmField val whiteClock: Long?,
    @JvmField val blackClock: Long?,
    @JvmField val playedAt: Long,
    @JvmField val fromSquare: Int?,
    @JvmField val toSquare: Int?
)

/** A game row with its moves (Room's @Relation result). */
class GameWithMoves(@JvmField val game: GameRow, @JvmField val moves: List<PositionRow>)

/** The games DAO. */
class GameDao(@JvmField val database: RoomDatabase) {
    /** All games, newest first, with their moves; again after each change. */
    fun observeAll(): Flow<List<GameWithMoves>> =
        database.createFlow(true, arrayOf("positions", "games")) { connection ->
            readGames(connection, "SELECT * FROM games ORDER BY createdAtMillis DESC", emptyList<Any>())
        }

    /** Inserts a game and its moves in one transaction and gives the new id. */
    fun insert(game: GameSnapshot): Long = database.useConnection(false, true) { connection ->
        val insertGame = connection.prepare(
            "INSERT INTO games (createdAtMillis, white, black, event, site, round, result, setUp, validationMode) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)"
        )
        // Bind positions 1 to 9 follow the column list in the INSERT. The validation mode is
        // stored by its enum name, the same form updateValidation writes.
        try {
            insertGame.bindLong(1, game.startedAt)
            insertGame.bindText(2, game.white)
            insertGame.bindText(3, game.black)
            insertGame.bindText(4, game.event)
            insertGame.bindText(5, game.site)
            insertGame.bindText(6, game.round)
            insertGame.bindText(7, game.result)
            insertGame.bindText(8, game.setUp)
            insertGame.bindText(9, game.validationMode.name)
            insertGame.step()
        } finally {
            // Closing in finally releases the statement even when step throws.
            insertGame.close()
        }
        // last_insert_rowid reports the most recent insert on this connection, so it must be read
        // here, before any move insert would replace it with a positions row id.
        val id = lastInsertId(connection)
        // Moves are written in list order, one row each. A game with no moves gets a games row and
        // nothing in positions.
        for (move in game.moves) {
            val insertMove = connection.prepare(
                "INSERT INTO positions (gameId, ply, notation, san, fen, side, whiteClockMillis, blackClockMillis, " +
                    "timestampMillis, fromSquare, toSquare) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
            )
            try {
                // Every move row carries the id just read, which ties it to its game.
                insertMove.bindLong(1, id)
                insertMove.bindLong(2, move.ply.toLong())
                insertMove.bindText(3, move.notation)
                // A null SAN or side becomes SQL NULL, and a side is stored by its enum name,
                // which becomes PositionRow.color when read back.
                bindTextOrNull(insertMove, 4, move.san)
                insertMove.bindText(5, move.fenAfter)
                bindTextOrNull(insertMove, 6, move.side?.name)
                bindLongOrNull(insertMove, 7, move.whiteClockMs)
                bindLongOrNull(insertMove, 8, move.blackClockMs)
                insertMove.bindLong(9, move.timestampMillis)
                // The squares are widened to Long for binding. They are null for moves that are
                // not one piece lifted and put down.
                bindLongOrNull(insertMove, 10, move.fromSquare?.toLong())
                bindLongOrNull(insertMove, 11, move.toSquare?.toLong())
                insertMove.step()
            } finally {
                insertMove.close()
            }
        }
        // The new id is the block's last expression, so it is the block's value.
        id
    }

    companion object {
        /** Reads the games that [sql] selects (ids bound in order) with their moves. */
        @JvmStatic
        fun readGames(connection: SqlConnection, sql: String, ids: List<*>): List<GameWithMoves> {
            val rows = ArrayList<GameRow>()
            val statement = connection.prepare(sql)
            try {
                // Placeholders are numbered from 1, so listOf(7L) binds 7 to the first ?. Each id
                // must be a Number or the cast throws. An empty list binds nothing, as
                // observeAll's query needs.
                ids.forEachIndexed { index, id -> statement.bindLong(index + 1, (id as Number).toLong()) }
                while (statement.step()) {
                    // Columns are found by name, so the order of SELECT * does not matter. The
                    // validationMode column fills the row's last field.
                    rows.add(
                        GameRow(
                            statement.getLong(statement.columnIndex("id")),
                            statement.getLong(statement.columnIndex("createdAtMillis")),
                            statement.getText(statement.columnIndex("white")),
                            statement.getText(statement.columnIndex("black")),
                            statement.getText(statement.columnIndex("event")),
                            statement.getText(statement.columnIndex("site")),
                            statement.getText(statement.columnIndex("round")),
                            statement.getText(statement.columnIndex("result")),
                            statement.getText(statement.columnIndex("setUp")),
                            statement.getText(statement.columnIndex("validationMode"))
                        )
                    )
                }
            } finally {
                // The games statement is closed before any move query runs on the same connection.
                statement.close()
            }
            // Each game costs one extra query for its moves. Games keep the order the SQL gave
            // them, for example newest first for observeAll, and no matching rows gives an empty
            // list.
            return rows.map { GameWithMoves(it, readMoves(connection, it.id)) }
        }

        /**
         * The query has no ORDER BY, so moves come in whatever order SQLite returns them.
         * KindComparator sorts PositionRow values by ply.
         */
        @JvmStatic
        fun readMoves(connection: SqlConnection, gameId: Long): List<PositionRow> {
            val moves = ArrayList<PositionRow>()
            val statement = connection.prepare("SELECT * FROM positions WHERE gameId = ?")
            try {
                statement.bindLong(1, gameId)
                while (statement.step()) {
                    // Both helpers return null for an SQL NULL column rather than a default value.
                    fun text(name: String) = statement.columnIndex(name).let { if (statement.isNull(it)) null else statement.getText(it) }
                    fun long(name: String) = statement.columnIndex(name).let { if (statement.isNull(it)) null else statement.getLong(it) }
                    // Columns declared NOT NULL in SCHEMA are unwrapped with !!, which throws if
                    // one is null. The nullable ones pass null through, and ply and the squares
                    // are narrowed to Int.
                    moves.add(
                        PositionRow(
                            long("ply")!!.toInt(), text("notation")!!, text("san"), text("fen")!!, text("side"),
                            long("whiteClockMillis"), long("blackClockMillis"), long("timestampMillis")!!,
                            long("fromSquare")?.toInt(), long("toSquare")?.toInt()
                        )
                    )
                }
            } finally {
                statement.close()
            }
            return moves
        }

        /**
         * The query returns a single row whose only column, index 0, holds the last inserted row
         * id.
         */
        private fun lastInsertId(connection: SqlConnection): Long {
            val statement = connection.prepare("SELECT last_insert_rowid()")
            try {
                statement.step()
                return statement.getLong(0)
            } finally {
                statement.close()
            }
        }

        /**
         * Both helpers bind SQL NULL for a null value and the value itself otherwise.
         */
        private fun bindTextOrNull(statement: SqlStatement, index: Int, value: String?) =
            if (value == null) statement.bindNull(index) else statement.bindText(index, value)

        private fun bindLongOrNull(statement: SqlStatement, index: Int, value: Long?) =
            if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
    }
}

/** Reads the games whose ids are bound in order (kind 8, GameTaskCoroutine case 16). */
class QueryCallable(
    @JvmField val sql: String,
    @JvmField val ids: List<*>,
    dao: GameDao,
    kind: Byte
) : Function1<SqlConnection, List<GameWithMoves>> {
    /**
     * Delegates to readGames with the stored SQL and ids. The dao and kind arguments are not kept.
     */
    override fun invoke(p1: SqlConnection): List<GameWithMoves> = GameDao.readGames(p1, sql, ids)
}

/** The statement blocks keyed by a game id: kind 3 deletes the game and its moves. */
class DeleteGameBlock(@JvmField val id: Long, kind: Int) : Function1<SqlConnection, Unit> {
    /**
     * Deletes the moves first, then the game row, binding the id to each statement's single
     * placeholder. An id with no rows deletes nothing and does not fail.
     */
    override fun invoke(p1: SqlConnection) {
        for (sql in arrayOf("DELETE FROM positions WHERE gameId = ?", "DELETE FROM games WHERE id = ?")) {
            val statement = p1.prepare(sql)
            try {
                statement.bindLong(1, id)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }
}

/** The query blocks keyed by a game id: kind 0 reads one game with its moves (null if gone). */
class LoadGameBlock(@JvmField val id: Long, dao: GameDao, kind: Int) : Function1<SqlConnection, GameWithMoves?> {
    /**
     * id is the primary key, so at most one game matches. firstOrNull gives null when the game no
     * longer exists.
     */
    override fun invoke(p1: SqlConnection): GameWithMoves? =
        GameDao.readGames(p1, "SELECT * FROM games WHERE id = ?", listOf(id)).firstOrNull()
}

/** The games repository over the DAO ([dao]). */
class GameRepository(dao: GameDao) {
    @JvmField
    val dao: GameDao = dao

    /**
     * Each list the DAO flow emits is mapped game by game and emitted once, in the same order.
     */
    fun observeAll(): Flow<List<GameSnapshot>> = kotlinx.coroutines.flow.flow {
        dao.observeAll().collect { rows -> emit(rows.map { toGame(it) }) }
    }

    /** Saves a new game with its moves; gives its id. */
    fun save(game: GameSnapshot): Long = dao.insert(game)

    /** Sets a game's result (GameUpdateAction mode 0). */
    fun updateResult(gameId: Long, result: String) {
        // The update is GameUpdateAction, given the text, the id and mode 0, and run inside
        // useConnection with the same flags insert uses.
        dao.database.useConnection(false, true, GameUpdateAction(result, gameId, 0.toByte()) as (SqlConnection) -> Any?)
    }

    /** Sets a game's validation mode (GameUpdateAction mode 1). */
    fun updateValidation(gameId: Long, mode: GameValidation) {
        // The mode is stored by its enum name, matching what insert writes.
        dao.database.useConnection(false, true, GameUpdateAction(mode.name, gameId, 1.toByte()) as (SqlConnection) -> Any?)
    }

    /**
     * When the game is gone, LoadGameBlock gives null and ?.let skips the mapping, so load returns
     * null.
     */
    fun load(gameId: Long): GameSnapshot? =
        dao.database.useConnection(true, true, LoadGameBlock(gameId, dao, 0))?.let { toGame(it) }

    companion object {
        @JvmStatic
        fun toGame(entity: GameWithMoves): GameSnapshot = TypedHolder.toGame(entity)
    }
}

/** Saves a game and gives its id (ChessSuspendTask case 3 runs it on the io dispatcher). */
class SaveGameBlock(
    @JvmField val repository: GameRepository,
    @JvmField val snapshot: GameSnapshot,
    tags: Map<*, *>?,
    completion: kotlin.coroutines.Continuation<Any?>?
) : Function2<Any?, Any?, Any?> {
    /**
     * Both arguments are ignored. save runs synchronously and its id is returned boxed.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = repository.save(snapshot)
}

/** Sets the result of game [gameId] (GameTaskCoroutine case 27); a null text leaves it. */
class UpdateGameBlock(
    @JvmField val repository: GameRepository,
    @JvmField val gameId: Long,
    @JvmField val text: String?,
    completion: kotlin.coroutines.Continuation<Any?>?
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // A null text changes nothing, and the block returns Unit either way.
        if (text != null) repository.updateResult(gameId, text)
        return Unit
    }
}

/**
 * Replays game [gameId]'s moves through chesslib from its set-up position, gives the number of
 * moves that are legal in turn, and stores the validation mode that follows (GameUpdateAction mode 1).
 */
class RevalidateTask(
    @JvmField val repository: GameRepository,
    @JvmField val gameId: Long,
    completion: kotlin.coroutines.Continuation<Any?>?
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // A missing game yields 0 and stores no mode.
        val game = repository.load(gameId) ?: return 0
        val board = com.github.telsatia.chesslib.Board()
        var position = game.setUp
        var valid = 0
        for (move in game.moves) {
            try {
                // One board is reused and reloaded from the current FEN before each move, so every
                // move is checked against the position after the previous one.
                board.loadFromFen(position)
                val uci = move.notation
                // The notation is read as UCI. Notation shorter than four characters makes
                // substring throw, which the catch below handles.
                val from = com.github.telsatia.chesslib.Square.fromNotation(uci.substring(0, 2))
                val to = com.github.telsatia.chesslib.Square.fromNotation(uci.substring(2, 4))
                val promotion = if (uci.length > 4) {
                    // Any fifth character other than r, b or n promotes to a queen, in the colour
                    // of the side to move.
                    val type = when (uci[4]) {
                        'r' -> com.github.telsatia.chesslib.PieceType.ROOK
                        'b' -> com.github.telsatia.chesslib.PieceType.BISHOP
                        'n' -> com.github.telsatia.chesslib.PieceType.KNIGHT
                        else -> com.github.telsatia.chesslib.PieceType.QUEEN
                    }
                    com.github.telsatia.chesslib.Piece.make(board.sideToMove, type)
                } else null
                val chessMove = if (promotion == null) com.github.telsatia.chesslib.Move(from, to)
                else com.github.telsatia.chesslib.Move(from, to, promotion)
                // A move counts as legal only when doMove reports true, and the board's new FEN
                // becomes the next starting position.
                if (board.doMove(chessMove)) {
                    valid++
                    position = board.fen
                } else {
                    // A refused move falls back to the recorded position after it, so the
                    // following move is still checked from where the game actually went.
                    position = move.fenAfter
                }
            } catch (e: RuntimeException) {
                // Any RuntimeException, from bad notation or a bad FEN, takes the same fallback
                // and is not counted.
                position = move.fenAfter
            }
        }
        // With 10 moves, 10 legal gives VALIDADO, 7 gives MIXTO, and 0 gives LITERAL. A game with
        // no moves is also LITERAL.
        val mode = when {
            game.moves.isEmpty() || valid == 0 -> GameValidation.LITERAL
            valid == game.moves.size -> GameValidation.VALIDADO
            else -> GameValidation.MIXTO
        }
        // The mode is written even when it has not changed.
        repository.updateValidation(gameId, mode)
        return valid
    }
}

/** Stores what it collects in the view model's game (kind 6). */
class GameDetailCollector(@JvmField val model: Any?, kind: Int) : FlowCollector<Any?> {
    /**
     * The model must be a GameDetailViewModel, or the cast throws. Each emitted value replaces the
     * shown game.
     */
    override suspend fun emit(value: Any?) {
        (model as GameDetailViewModel).game.value = value
    }
}

/** Maps each row collected to a game before handing it on (kind 4: GameRepository.toGame). */
class GameMappingCollector(
    @JvmField val downstream: FlowCollector<Any?>,
    repository: GameRepository,
    kind: Int,
    flag: Boolean
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null row, for example from a game that was deleted, is passed downstream as null
        // rather than mapped.
        downstream.emit((value as GameWithMoves?)?.let { GameRepository.toGame(it) })
    }
}

/** Flow.collect called with the caller's continuation: the result or COROUTINE_SUSPENDED. */
fun Flow<*>.collectWithContinuation(collector: FlowCollector<*>, cont: kotlin.coroutines.Continuation<*>): Any? {
    // The casts only erase the generic types so the collector and the flow fit together.
    @Suppress("UNCHECKED_CAST")
    val flow = this as Flow<Any?>
    @Suppress("UNCHECKED_CAST")
    val sink = collector as FlowCollector<Any?>
    // The lambda starts on the caller's thread with cont as its completion. It returns Unit when
    // collection finishes without suspending, or COROUTINE_SUSPENDED otherwise.
    @Suppress("UNCHECKED_CAST")
    return (suspend { flow.collect(sink) }).startCoroutineUninterceptedOrReturn(cont as kotlin.coroutines.Continuation<Unit>)
}

/** Orders saved moves: kind 10 by ply. */
class KindComparator(@JvmField val kind: Byte) : Comparator<Any?> {
    /**
     * Sorts in ascending ply order, and kind is never read. Anything that is not a PositionRow
     * makes the cast throw.
     */
    override fun compare(a: Any?, b: Any?): Int = (a as PositionRow).ply.compareTo((b as PositionRow).ply)
}
