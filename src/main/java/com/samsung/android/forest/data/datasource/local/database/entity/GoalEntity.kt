package com.samsung.android.forest.data.datasource.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.datetime.Moment
import com.samsung.android.forest.domain.model.goal.GoalModel

@Entity(
    tableName = GoalEntity.TABLE_NAME
)
/**
 * Only date is required; goal defaults to 0 but still accepts null, so readers must handle both.
 */
data class GoalEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID)
    val id: Long? = null,

    @ColumnInfo(name = DATE)
    val date: Long,

    @ColumnInfo(name = GOAL)
    val goal: Long? = 0,
) {

    /** The stored goal as the app's model; a row without a goal has no target. */
    fun toModel(): GoalModel =
        GoalModel.create(Moment.fromEpochMillis(date), goal ?: GoalModel.DEFAULT_TARGET_TIME)

    companion object {
        /**
         * The table name differs from the class name; queries must use this constant.
         */
        const val TABLE_NAME: String = "promovenceScreenTime"

        /**
         * 0. "id"              INTEGER,
         * 1. "date"            INTEGER NOT NULL,
         * 2. "goal"            INTEGER
         */
        const val ID = "id"
        const val DATE = "date"
        const val GOAL = "goal"
    }
}
