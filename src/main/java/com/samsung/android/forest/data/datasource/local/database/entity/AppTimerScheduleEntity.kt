package com.samsung.android.forest.data.datasource.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * scheduleId alone is the key, as the table is created, and observer_id has its own non-unique
 * index for per-timer lookups.
 */
@Entity(
    tableName = AppTimerScheduleEntity.TABLE_NAME,
    primaryKeys = [AppTimerScheduleEntity.SCHEDULE_ID],
    indices = [
        Index(
            value = [AppTimerScheduleEntity.OBSERVER_ID],
            name = AppTimerScheduleEntity.INDEX_OBSERVER_ID_ON_SCHEDULE,
            unique = false
        )
    ]
)
data class AppTimerScheduleEntity(
    @ColumnInfo(name = SCHEDULE_ID) val id: Int?,
    @ColumnInfo(name = TIME_LIMIT) val timeLimit: Int?,
    @ColumnInfo(name = OBSERVER_ID) val observerId: Int?,
    @ColumnInfo(name = ENABLED, defaultValue = "1") val enabled: Int? = 1,
    // Bit mask of the days of the week, all seven days by default
    @ColumnInfo(name = ENABLE_DAYS, defaultValue = "127") val enableDays: Int? = 127
) {
    companion object {
        const val TABLE_NAME = "apptimer_schedule_table"

        const val SCHEDULE_ID = "scheduleId"
        const val TIME_LIMIT = "time_limit"
        const val OBSERVER_ID = "observer_id"
        const val ENABLED = "enabled"
        const val ENABLE_DAYS = "enable_days"

        const val INDEX_OBSERVER_ID_ON_SCHEDULE = "index_observer_id_on_schedule"
    }
}
