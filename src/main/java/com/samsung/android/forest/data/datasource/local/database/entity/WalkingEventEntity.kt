/*
 * Room table of walking state changes, where each row is a time paired with a state string under
 * the companion's table and column names.
 */
package com.samsung.android.forest.data.datasource.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = WalkingEventEntity.TABLE_NAME)
data class WalkingEventEntity(
    @PrimaryKey
    @ColumnInfo(name = ID) val id: Int? = null,
    @ColumnInfo(name = TIME) val time: Long,
    @ColumnInfo(name = STATE) val state: String
) {
    companion object {
        const val TABLE_NAME = "walkingEvents"
        const val ID = "walkingEventId"
        const val TIME = "time"
        const val STATE = "walkingState"
    }
}
