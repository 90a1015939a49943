/*
 * Room table of focus modes, where every column is nullable and the database assigns the id when a
 * row is inserted with a null id. Reads go through toModel, which turns a row into the domain
 * FocusModeModel, passing name, id and type through unchanged.
 */
package com.samsung.android.forest.data.datasource.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The index list is empty, so the database puts no uniqueness constraint on the name column.
 */
@Entity(
    tableName = FocusModeEntity.TABLE_NAME,
    indices = []
)
data class FocusModeEntity(
    @PrimaryKey(
        autoGenerate = true
    )
    @ColumnInfo(
        name = ID
    )
    val id: Long?,

    @ColumnInfo(
        name = NAME
    )
    val name: String?,

    @ColumnInfo(
        name = START_TIMESTAMP
    )
    val startTimeStamp: Long?,

    @ColumnInfo(
        name = End_TIMESTAMP
    )
    val endTimeStamp: Long?,

    @ColumnInfo(
        name = USAGE_COUNT
    )
    val usageCount: Int?,

    @ColumnInfo(
        name = TYPE
    )
    val type: Int?,

    @ColumnInfo(
        name = IS_EDITED
    )
    val isEdited: Int?
) {
    /** The stored mode as the app's model; missing times and counts read as 0, unknown edit state as edited. */
    fun toModel(): com.samsung.android.forest.domain.model.focus.FocusModeModel =
        com.samsung.android.forest.domain.model.focus.FocusModeModel(
            id, name, startTimeStamp ?: 0L, endTimeStamp ?: 0L, usageCount ?: 0, type, isEdited ?: 1
        )

    companion object {
        const val TABLE_NAME = "focusMode"

        // The FocusTargetApps table also has a column called modeId.
        const val ID = "modeId"

        const val INDEX_ON_UNIQUE_NAME = "indexOnUniqueName"
        const val NAME = "name"

        const val START_TIMESTAMP = "startTimeStamp"

        const val End_TIMESTAMP = "endTimeStamp"

        // Stored as an Int, not a Boolean, so callers compare numeric values.
        const val IS_EDITED = "isEdited"

        const val TYPE = "type"

        const val USAGE_COUNT = "usageCount"
    }
}
