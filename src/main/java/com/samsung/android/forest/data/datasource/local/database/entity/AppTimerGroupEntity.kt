/*
 * Loads one app timer row together with every schedule row whose observer_id equals the timer's
 * observer_id.
 */
package com.samsung.android.forest.data.datasource.local.database.entity

import androidx.room.Embedded
import androidx.room.Relation

data class AppTimerGroupEntity(
    @Embedded val appTimer: AppTimerEntity,
    @Relation(
        parentColumn = AppTimerEntity.OBSERVER_ID,
        entityColumn = AppTimerScheduleEntity.OBSERVER_ID
    )
    val schedules: List<AppTimerScheduleEntity> = emptyList()
)
