/*
 * Describes one row of a SQL view that joins app timer rows with their schedule rows, with each
 * property mapped to a view column through Room's ColumnInfo. The companion holds the view's name
 * and the SELECT text that defines it. The constructor's column names mirror the selected columns,
 * so a change to the query needs a matching change here.
 */
package com.samsung.android.forest.data.datasource.local.database.entity

import androidx.room.ColumnInfo

/**
 * On/off values such as isSuspended and enabled are stored as Int columns, so callers decide how
 * to read them as flags.
 */
data class AppTimerTableView constructor(
    @ColumnInfo(name = "scheduleId") val scheduleId: Int,
    @ColumnInfo(name = "observer_id") val observerId: String,
    @ColumnInfo(name = "package_name") val packageName: String,
    @ColumnInfo(name = "extended_time_limit") val extendedTimeLimit: Int,
    @ColumnInfo(name = "extended_time_stamp") val extendedTimeStamp: Long,
    @ColumnInfo(name = "is_suspended") val isSuspended: Int,
    @ColumnInfo(name = "timer_name") val timerName: String,
    @ColumnInfo(name = "icon_color") val iconColor: Int,
    @ColumnInfo(name = "icon_key") val iconKey: String,
    @ColumnInfo(name = "serial") val serial: Int,
    @ColumnInfo(name = "time_limit") val timeLimit: Int,
    @ColumnInfo(name = "enabled") val enabled: Int,
    @ColumnInfo(name = "enable_days") val enableDays: Int
) {
    companion object {
        const val VIEW_NAME = "apptimer_view"
        /**
         * The INNER JOIN pairs each apptimer_table row with every schedule row that has the same
         * observer_id, and drops rows with no match on either side. INDEXED BY makes SQLite use
         * index_on_observer_id, so the query fails to prepare if that index is missing. scheduleId
         * is not qualified, so it must exist in only one of the two tables.
         */
        const val VIEW_VALUE = "SELECT scheduleId,\n" +
                "            apptimer_table.observer_id,\n" +
                "            apptimer_table.package_name,\n" +
                "            apptimer_table.extended_time_limit,\n" +
                "            apptimer_table.extended_time_stamp,\n" +
                "            apptimer_table.is_suspended,\n" +
                "            apptimer_table.timer_name,\n" +
                "            apptimer_table.icon_color,\n" +
                "            apptimer_table.icon_key,\n" +
                "            apptimer_table.serial,\n" +
                "            apptimer_schedule_table.time_limit,\n" +
                "            apptimer_schedule_table.enabled,\n" +
                "            apptimer_schedule_table.enable_days FROM apptimer_schedule_table INNER JOIN\n" +
                "            apptimer_table INDEXED BY\n" +
                "            index_on_observer_id ON\n" +
                "            apptimer_table.observer_id = apptimer_schedule_table.observer_id\n" +
                "       "
    }
}
