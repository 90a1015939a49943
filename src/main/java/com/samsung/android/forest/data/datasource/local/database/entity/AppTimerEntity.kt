/*
 * Describes one app timer row in a Room table, keyed by observer id, holding the package, time
 * limits, enabled days, appearance and alarm settings. The companion constants name the table,
 * columns and indices, so these annotations and the group entity's relation refer to the same
 * strings.
 */
package com.samsung.android.forest.data.datasource.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Observer id is both the primary key and a unique named index, while package name has a
 * non-unique index, so several timers may share one package.
 */
@Entity(
    tableName = AppTimerEntity.TABLE_NAME,
    indices = [
        Index(value = [AppTimerEntity.PKG_NAME], name = AppTimerEntity.INDEX_ON_PACKAGE_NAME),
        Index(value = [AppTimerEntity.OBSERVER_ID], name = AppTimerEntity.INDEX_ON_OBSERVER_ID, unique = true)
    ]
)
/**
 * Every column is nullable except deviceSerial and alarmList, which fall back to their defaults
 * when no value is given.
 */
data class AppTimerEntity(
    @PrimaryKey @ColumnInfo(name = OBSERVER_ID) val observerId: Int?,
    @ColumnInfo(name = PKG_NAME) val packageName: String? = "",
    @ColumnInfo(name = TIME_LIMIT, defaultValue = "-1") val timeLimit: Int? = -1,
    @ColumnInfo(name = EXTENDED_TIME_LIMIT, defaultValue = "0") val extendedTimeLimit: Int? = 0,
    @ColumnInfo(name = EXTENDED_TIME_STAMP, defaultValue = "0") val extendedTimeStamp: Long? = 0,
    @ColumnInfo(name = IS_SUSPENDED, defaultValue = "0") val isSuspended: Int? = 0,
    // Bit mask of the days of the week, all seven days by default
    @ColumnInfo(name = ENABLE_DAYS, defaultValue = "127") val enableDays: Int? = 127,
    @ColumnInfo(name = TIMER_NAME) val timerName: String? = "",    // app timer name
    @ColumnInfo(name = ICON_COLOR, defaultValue = "0xFF45CCD6") val iconColor: Int? = 0xFF45CCD6.toInt(),
    @ColumnInfo(name = ICON_KEY, defaultValue = "app_timer_icon_00") val iconKey: String? = "app_timer_icon_00",
    @ColumnInfo(name = DEVICE_SERIAL, defaultValue = "0") val deviceSerial: Int = 0,
    @ColumnInfo(name = ALARM_LIST, defaultValue = "1, 5, 10") val alarmList: String = "1, 5, 10"
) {
    companion object {
        const val TABLE_NAME = "apptimer_table"

        const val OBSERVER_ID = "observer_id"
        const val PKG_NAME = "package_name"

        const val TIME_LIMIT = "time_limit"
        const val EXTENDED_TIME_LIMIT = "extended_time_limit"
        const val EXTENDED_TIME_STAMP = "extended_time_stamp"
        const val IS_SUSPENDED = "is_suspended"
        const val ENABLE_DAYS = "enable_days"
        const val TIMER_NAME = "timer_name"
        const val ICON_COLOR = "icon_color"
        const val ICON_KEY = "icon_key"
        /**
         * The property is deviceSerial, but the stored column is named serial.
         */
        const val DEVICE_SERIAL = "serial"
        const val ALARM_LIST = "alarm_list"

        const val INDEX_ON_PACKAGE_NAME = "index_on_package_name"
        const val INDEX_ON_OBSERVER_ID = "index_on_observer_id"
    }
}
