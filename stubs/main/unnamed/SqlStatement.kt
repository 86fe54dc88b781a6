// Stand-in for androidx.sqlite's SQLiteConnection and SQLiteStatement (the connection API Room
// 2.7 hands to DAO code) over android.database.sqlite.
package unnamed

import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteProgram

/** androidx.sqlite.SQLiteConnection. */
interface SqlConnection {
    fun prepare(sql: String): SqlStatement
}

/** Room's SQLiteTransactionType. */
enum class TransactionKind { IMMEDIATE }

/**
 * One prepared statement. Arguments are bound by 1-based index and keep their type; columns are
 * read by 0-based index. A SELECT or PRAGMA steps through its rows; any other statement runs on
 * its first step.
 */
class SqlStatement internal constructor(private val db: SQLiteDatabase, private val sql: String) : AutoCloseable {
    private val args = ArrayList<Any?>()
    private var cursor: Cursor? = null
    private var done = false
    private val isQuery = DatabaseUtils.getSqlStatementType(sql).let {
        it == DatabaseUtils.STATEMENT_SELECT || it == DatabaseUtils.STATEMENT_PRAGMA
    }

    private fun bind(index: Int, value: Any?) {
        while (args.size < index) args.add(null)
        args[index - 1] = value
    }

    fun bindLong(index: Int, value: Long) = bind(index, value)
    fun bindText(index: Int, value: String) = bind(index, value)
    fun bindNull(index: Int) = bind(index, null)

    private fun bindTo(program: SQLiteProgram) {
        args.forEachIndexed { i, value ->
            when (value) {
                null -> program.bindNull(i + 1)
                is Long -> program.bindLong(i + 1, value)
                is String -> program.bindString(i + 1, value)
            }
        }
    }

    /** Moves to the next row (false when there is none); a statement without rows runs once. */
    fun step(): Boolean {
        if (isQuery) return rows().moveToNext()
        if (!done) {
            db.compileStatement(sql).use { program ->
                bindTo(program)
                program.execute()
            }
            done = true
        }
        return false
    }

    private fun rows(): Cursor = cursor ?: db.rawQueryWithFactory({ _, driver, table, query ->
        bindTo(query)
        SQLiteCursor(driver, table, query)
    }, sql, null, "").also { cursor = it }

    private fun row(): Cursor = cursor ?: throw IllegalStateException("no row: step() first")

    fun getLong(column: Int): Long = row().getLong(column)
    fun getText(column: Int): String = row().getString(column)
    fun isNull(column: Int): Boolean = row().isNull(column)

    /** The column's index by name, or -1. */
    fun columnIndex(name: String): Int = if (isQuery) rows().getColumnIndex(name) else -1

    override fun close() {
        cursor?.close()
        cursor = null
    }
}
