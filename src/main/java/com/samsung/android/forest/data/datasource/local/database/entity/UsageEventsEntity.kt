/*
 * Room table of usage events, where each row records a timestamp, an event type, an instance id, a
 * package name and a device serial. The companion constants supply the table and column names to
 * the annotations.
 */
package com.samsung.android.forest.data.datasource.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = UsageEventsEntity.TABLE_NAME)
data class UsageEventsEntity(
    @PrimaryKey
    @ColumnInfo(name = ID) val id: Long? = null,
    @ColumnInfo(name = TIME_STAMP) val timeStamp: Long,
    @ColumnInfo(name = EVENT_TYPE) val eventType: Int,
    @ColumnInfo(name = INSTANCE_ID) var instanceId: Int,
    @ColumnInfo(name = PKG_NAME) val pkgName: String,
    @ColumnInfo(name = DEVICE_SERIAL) val deviceSerial: Int
) {
    companion object {
        const val TABLE_NAME = "usageEvents"
        const val ID = "eventId"
        const val TIME_STAMP = "timeStamp"
        const val EVENT_TYPE = "eventType"
        const val INSTANCE_ID = "instanceId"
        /**
         * PKG_ID is not bound to any field of this class.
         */
        const val PKG_ID = "pkgId"
        const val PKG_NAME = "pkgName"
        const val DEVICE_SERIAL = "serial"
    }
}
