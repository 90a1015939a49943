/*
 * Holds one app timer's settings: the packages and categories it watches, extra minutes granted,
 * suspension, name, icon, target device and alarm offsets. pkgName merges package names and
 * category keys into one string, and toString renders most fields, without icon and serial, for
 * logging.
 */
package com.samsung.android.forest.domain.model.apptimer

import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.type.PkgCategoryType

data class AppTimerModel(
    val observerId: Int? = null,

    val pkgs: List<String> = listOf(),

    val categories: List<PkgCategoryType> = listOf(),

    val extendedTimeLimitMinutes: Int = 0,

    val isSuspended: Boolean = false,

    val appTimerExtendedDate: Long = 0L,

    val timerName: String = "",

    val iconData: IconData = IconData(),

    val serial: DeviceSerial = DeviceSerial.MY_SERIAL,

    val alarmList: List<Int> = listOf(1, 5, 10),
) {
    /**
     * Packages come first, then category keys; for example pkgs a and b plus one category keyed c
     * give "a, b, c".
     */
    val pkgName: String
        get() = pkgs.plus(categories.map { it.key }).joinToString(", ")

    override fun toString(): String {
        return buildString {
            val pkgString = pkgs.joinToString(", ")
            val cgyString = categories.joinToString(", ")
            val alarmsString = alarmList.joinToString(", ")

            appendLine("AppTimerModel: observerId = $observerId, " +
                    "pkgs = $pkgString, " +
                    "categories = $cgyString, " +
                    "extendTime  = $extendedTimeLimitMinutes, " +
                    "isSuspended = $isSuspended, " +
                    "extendedDate = $appTimerExtendedDate, " +
                    "timerName = $timerName, " +
                    "alarmList = $alarmsString" +
                    "} "
            )
        }
    }
}
