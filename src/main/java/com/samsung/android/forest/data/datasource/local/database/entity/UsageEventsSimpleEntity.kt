/*
 * Lighter shape of a usage event without the id or serial, reusing UsageEventsEntity's column
 * names so query results with those columns map straight into it.
 */
package com.samsung.android.forest.data.datasource.local.database.entity

import androidx.room.ColumnInfo

data class UsageEventsSimpleEntity(
        @ColumnInfo(name = UsageEventsEntity.TIME_STAMP) val timeStamp: Long,
        @ColumnInfo(name = UsageEventsEntity.EVENT_TYPE) val eventType: Int,
        @ColumnInfo(name = UsageEventsEntity.INSTANCE_ID) val instanceId: Int,
        @ColumnInfo(name = UsageEventsEntity.PKG_NAME) val pkgName: String
)
