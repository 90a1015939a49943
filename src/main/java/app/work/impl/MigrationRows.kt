package app.work.impl

import android.content.ContentValues
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Writes one row of the key/value `Preference` table: args holds the key and then the long value.
 * A row with the same key is replaced.
 */
fun SupportSQLiteDatabase.insertPreference(args: Array<Any>) {
    execSQL("INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)", args)
}

/**
 * Inserts one row into the `device` table with the given SQLiteDatabase conflict algorithm.
 */
fun SupportSQLiteDatabase.insertDevice(conflictAlgorithm: Int, values: ContentValues): Long =
    insert("device", conflictAlgorithm, values)
