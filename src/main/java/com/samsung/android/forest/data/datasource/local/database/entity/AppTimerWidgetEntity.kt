package com.samsung.android.forest.data.datasource.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = AppTimerWidgetEntity.TABLE_NAME
)
/**
 * id defaults to null so that Room assigns the key on insert. observerId is an Int here, while the
 * app timer view carries observer_id as a String.
 */
data class AppTimerWidgetEntity constructor(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = AppTimerWidgetEntity.ID) val id: Long? = null,
    @ColumnInfo(name = AppTimerWidgetEntity.WIDGET_UNIQUE_ID) val widgetId: Int,
    @ColumnInfo(name = AppTimerWidgetEntity.APPTIMER_OBSERVER_ID) val observerId: Int
) {
    companion object {
        const val TABLE_NAME = "appTimerWidget"

        internal const val ID = "id"
        internal const val WIDGET_UNIQUE_ID = "widgetUniqueId"
        internal const val APPTIMER_OBSERVER_ID = "appTimerObserverId"
    }
}
