/*
 * Room table row holding one string key with its string value, plus an optional timestamp; the
 * companion constants give the table and column names that the annotations use.
 */
package com.samsung.android.forest.data.datasource.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = LoggingEntity.TABLE_NAME)
data class LoggingEntity (
    @PrimaryKey
    @ColumnInfo(name = ID) val id: Long?,
    @ColumnInfo(name = KEY) val key: String,
    @ColumnInfo(name = VALUE) val value: String,
    @ColumnInfo(name = TIME_STAMP) val timeStamp: Long = -1L
) {
    /**
     * A row built without a timestamp stores -1.
     */
    companion object {
        const val TABLE_NAME = "Logging"
        const val ID = "id"
        const val KEY = "key"
        const val VALUE = "value"
        const val TIME_STAMP = "timeStamp"
    }
}
