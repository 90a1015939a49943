package com.samsung.android.forest.data.datasource.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = DrivingEventEntity.TABLE_NAME
)
data class DrivingEventEntity constructor(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = DrivingEventEntity.ID) val id: Int? = null,
    @ColumnInfo(name = DrivingEventEntity.TIME) val time: Long,
    @ColumnInfo(name = DrivingEventEntity.STATE) val state: String
) {
    companion object {
        const val TABLE_NAME = "drivingEvents"
        /**
         * The column names differ from the property names, so raw SQL must use drivingEventId and
         * drivingState.
         */
        internal const val ID = "drivingEventId"
        internal const val STATE = "drivingState"
        internal const val TIME = "time"
    }
}
