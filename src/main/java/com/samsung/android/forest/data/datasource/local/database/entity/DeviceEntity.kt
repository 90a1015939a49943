/*
 * Room table with one row per device, holding its id, names, zone, push token and four sync
 * timestamps in epoch milliseconds. Each timestamp is read back as a Moment through DateHelper.
 * serial is the primary key. id and pushToken each have their own index. The timestamps default to
 * 0 until a caller stores another value.
 */
package com.samsung.android.forest.data.datasource.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.datetime.DateHelper
import app.datetime.Moment

/**
 * The index on id is unique, so no two rows may share a non-null id, though SQLite still allows
 * several rows whose id is null. The pushToken index allows duplicates.
 */
@Entity(
    tableName = DeviceEntity.TABLE_NAME,
    indices = [Index(value = [DeviceEntity.ID], name = DeviceEntity.INDEX_ON_ID, unique = true), Index(value = [DeviceEntity.PUSH_TOKEN], name = DeviceEntity.INDEX_ON_PUSH_TOKEN, unique = false)]
)
/**
 * serial defaults to null. For an INTEGER primary key, SQLite assigns a rowid when null is
 * inserted.
 */
data class DeviceEntity constructor(
    @PrimaryKey @ColumnInfo(name = DeviceEntity.SERIAL) val serial: Int? = null,
    @ColumnInfo(name = DeviceEntity.ID) val id: String?,
    @ColumnInfo(name = DeviceEntity.MODEL_NAME) val modelName: String,
    @ColumnInfo(name = DeviceEntity.DEVICE_NAME) val deviceName: String,
    @ColumnInfo(name = DeviceEntity.ZONE_ID) val zoneId: String,
    @ColumnInfo(name = DeviceEntity.PUSH_TOKEN) val pushToken: String,
    @ColumnInfo(name = DeviceEntity.USAGE_SYNC_TIMESTAMP) val usageSyncTimestamp: Long = 0L,
    @ColumnInfo(name = DeviceEntity.APP_TIMER_SYNC_TIMESTAMP) val appTimerSyncTimestamp: Long = 0L,
    @ColumnInfo(name = DeviceEntity.PKG_SYNC_TIMESTAMP) val pkgSyncTimestamp: Long = 0L,
    @ColumnInfo(name = DeviceEntity.COLUMN_START_SYNC_TIMESTAMP) val startSyncTimestamp: Long = 0L
) {

    /**
     * Each getter converts its stored millisecond field into a new Moment on every call, and
     * nothing is cached.
     */
    fun getAppTimerSyncTime(): Moment = DateHelper.fromEpochMillis(appTimerSyncTimestamp)

    fun getPkgSyncTime(): Moment = DateHelper.fromEpochMillis(pkgSyncTimestamp)

    fun getStartSyncTime(): Moment = DateHelper.fromEpochMillis(startSyncTimestamp)

    fun getUsageSyncTime(): Moment = DateHelper.fromEpochMillis(usageSyncTimestamp)

    companion object {
        const val TABLE_NAME = "device"

        internal const val SERIAL = "serial"
        internal const val ID = "id"
        internal const val MODEL_NAME = "modelName"
        internal const val DEVICE_NAME = "deviceName"
        internal const val ZONE_ID = "zoneId"
        internal const val PUSH_TOKEN = "pushToken"
        internal const val USAGE_SYNC_TIMESTAMP = "usageSyncTimestamp"
        internal const val APP_TIMER_SYNC_TIMESTAMP = "appTimerSyncTimestamp"
        internal const val PKG_SYNC_TIMESTAMP = "pkgSyncTimestamp"
        // Unlike the other column names, this one and the index names are public.
        const val COLUMN_START_SYNC_TIMESTAMP = "startSyncTimestamp"
        const val INDEX_ON_ID = "indexOnId"
        const val INDEX_ON_PUSH_TOKEN = "indexOnPushToken"
        const val TAG = "DeviceEntity"
    }
}
