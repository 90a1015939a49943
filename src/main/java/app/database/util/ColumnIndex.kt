package app.database.util

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement

/**
 * Position of the named column in the statement's result; throws IllegalArgumentException when the
 * result has no such column.
 */
fun SQLiteStatement.columnIndex(name: String): Int = getColumnIndexOrThrow(this, name)
