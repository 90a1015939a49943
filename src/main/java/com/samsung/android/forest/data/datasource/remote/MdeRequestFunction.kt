/*
 * Turns one argument into a result chosen by [index], with [dtoPath] as the key or prefix for
 * every branch. Indices 0 to 3 pass dtoPath and an MdeApi to the factory methods of
 * MdeRemoteDataSourceImpl and return the call each one builds. Index 4 joins a string with
 * dtoPath. Index 5 and the default branch each prepare a query on the given SQLiteConnection, bind
 * dtoPath, read at most one row into an entity and close the statement in a finally block.
 */
package com.samsung.android.forest.data.datasource.remote

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.samsung.android.forest.data.datasource.local.database.entity.DeviceEntity
import com.samsung.android.forest.data.datasource.local.database.entity.PkgCategoryEntity
import com.samsung.android.forest.data.datasource.remote.api.MdeApi

// Shared function object: [index] selects a remote call or a single-row lookup keyed by [dtoPath].
class MdeRequestFunction(val dtoPath: String?, val index: Int) : (Any?) -> Any? {
    /**
     * Each branch casts p1 without checking it, so the argument must match the index: MdeApi for 0
     * to 3, String for 4, and SQLiteConnection for 5 and every other index; any other type throws
     * a ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (index) {
            0 -> {
                return MdeRemoteDataSourceImpl.createUnregisterDeviceCall(dtoPath, p1 as MdeApi)
            }
            1 -> {
                return MdeRemoteDataSourceImpl.createDeleteAppTimersCall(dtoPath, p1 as MdeApi)
            }
            2 -> {
                return MdeRemoteDataSourceImpl.createDownloadAppTimerCall(dtoPath, p1 as MdeApi)
            }
            3 -> {
                return MdeRemoteDataSourceImpl.createDownloadPkgsCall(dtoPath, p1 as MdeApi)
            }
            4 -> {
                // A blank text shorter than dtoPath is replaced by dtoPath, a blank text at least
                // as long is returned unchanged, and a non-blank text gets dtoPath as a prefix.
                // With dtoPath "ab", "" gives "ab", "   " stays "   " and "x" gives "abx". dtoPath
                // must be non-null when the text is blank.
                var text = p1 as String
                if (text.isBlank()) {
                    if (text.length < dtoPath!!.length) {
                        text = dtoPath
                    }
                } else {
                    text = dtoPath + text
                }
                return text
            }
            5 -> {
                val colPath = "SELECT * FROM device WHERE id=?"
                val statement = (p1 as SQLiteConnection).prepare(colPath)
                try {
                    // A null key is bound as SQL NULL, which the = comparison never matches, so
                    // the lookup then returns null.
                    if (dtoPath == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, dtoPath)
                    }
                    // Column indexes are resolved before stepping, so a missing column throws even
                    // when no row matches; the finally block still closes the statement.
                    val colIterator = getColumnIndexOrThrow(statement, "serial")
                    val i0RowArg1 = getColumnIndexOrThrow(statement, "id")
                    val i0RowArg2 = getColumnIndexOrThrow(statement, "modelName")
                    val i0RowArg3 = getColumnIndexOrThrow(statement, "deviceName")
                    val i0RowArg4 = getColumnIndexOrThrow(statement, "zoneId")
                    val i0RowArg5 = getColumnIndexOrThrow(statement, "pushToken")
                    val i0RowArg6 = getColumnIndexOrThrow(statement, "usageSyncTimestamp")
                    val i0RowArg7 = getColumnIndexOrThrow(statement, "appTimerSyncTimestamp")
                    val i0RowArg8 = getColumnIndexOrThrow(statement, "pkgSyncTimestamp")
                    val i0RowArg9 = getColumnIndexOrThrow(statement, "startSyncTimestamp")
                    // Only the first matching row is read, and no row gives null.
                    return if (statement.step()) {
                        val i2Val = if (statement.isNull(colIterator)) null else statement.getLong(colIterator).toInt()
                        val i0Val1 = if (statement.isNull(i0RowArg1)) null else statement.getText(i0RowArg1)
                        val i0Val2 = if (statement.isNull(i0RowArg2)) null else statement.getText(i0RowArg2)
                        val i0Val3 = if (statement.isNull(i0RowArg3)) null else statement.getText(i0RowArg3)
                        val i0Val4 = if (statement.isNull(i0RowArg4)) null else statement.getText(i0RowArg4)
                        var i0Val5: String? = null
                        if (!statement.isNull(i0RowArg5)) {
                            i0Val5 = statement.getText(i0RowArg5)
                        }
                        val l0Val1 = statement.getLong(i0RowArg6)
                        val l0Val2 = statement.getLong(i0RowArg7)
                        val l0Val3 = statement.getLong(i0RowArg8)
                        val l0Val4 = statement.getLong(i0RowArg9)
                        // modelName, deviceName, zoneId and pushToken are asserted non-null, so a
                        // NULL in any of them throws a NullPointerException instead of returning
                        // an entity; only serial may stay null.
                        DeviceEntity(i2Val, i0Val1, i0Val2!!, i0Val3!!, i0Val4!!, i0Val5!!, l0Val1, l0Val2, l0Val3, l0Val4)
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            else -> {
                // Every index other than 0 to 5, negatives included, reaches this lookup of a
                // package's category by name. A NULL name throws at the assertion below, and
                // categoryId is narrowed from Long to Int.
                val p = "Select * From foundPackages Where name = ?"
                val pstmt: SQLiteStatement = (p1 as SQLiteConnection).prepare(p)
                try {
                    if (dtoPath == null) {
                        pstmt.bindNull(1)
                    } else {
                        pstmt.bindText(1, dtoPath)
                    }
                    val iName = getColumnIndexOrThrow(pstmt, "name")
                    val iCat = getColumnIndexOrThrow(pstmt, "categoryId")
                    if (pstmt.step()) {
                        var nameVal: String? = null
                        if (!pstmt.isNull(iName)) {
                            nameVal = pstmt.getText(iName)
                        }
                        val catVal = pstmt.getLong(iCat).toInt()
                        return PkgCategoryEntity(nameVal!!, catVal)
                    } else {
                        return null
                    }
                } finally {
                    pstmt.close()
                }
            }
        }
    }
}
