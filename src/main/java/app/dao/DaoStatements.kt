package app.dao

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/*
 * Statement helpers of the hand-written DAO queries: values are always bound as parameters.
 */

/** Binds [args] in order: Long/Int/Boolean as integers, String as text, null as NULL. */
internal fun SQLiteStatement.bindAll(vararg args: Any?) {
    args.forEachIndexed { index, value ->
        when (value) {
            null -> bindNull(index + 1)
            is String -> bindText(index + 1, value)
            is Boolean -> bindLong(index + 1, if (value) 1L else 0L)
            is Number -> bindLong(index + 1, value.toLong())
            else -> bindText(index + 1, value.toString())
        }
    }
}

/** Runs the write [sql] with [args] and answers the number of changed rows. */
internal fun SQLiteConnection.change(sql: String, vararg args: Any?): Int {
    prepare(sql).use { statement ->
        statement.bindAll(*args)
        statement.step()
    }
    return getTotalChangedRows(this)
}

/** Whether the query [sql] with [args] has any row. */
internal fun SQLiteConnection.exists(sql: String, vararg args: Any?): Boolean =
    prepare("SELECT EXISTS($sql)").use { statement ->
        statement.bindAll(*args)
        statement.step() && statement.getLong(0) != 0L
    }

/** The rows of the query [sql] with [args], each read by [read]. */
internal fun <T> SQLiteConnection.rows(sql: String, vararg args: Any?, read: (SQLiteStatement) -> T): List<T> =
    prepare(sql).use { statement ->
        statement.bindAll(*args)
        val rows = ArrayList<T>()
        while (statement.step()) rows.add(read(statement))
        rows
    }
