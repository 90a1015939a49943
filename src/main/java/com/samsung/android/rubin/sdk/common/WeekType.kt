/*
 * Names single days and day groups, parses them from strings by exact constant name, and converts
 * single days to Calendar day numbers.
 */
package com.samsung.android.rubin.sdk.common

import java.util.Calendar

enum class WeekType {
    ALL,
    WEEKDAY,
    WEEKEND,
    SUNDAY,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    UNKNOWN;

    companion object {
        /**
         * valueOf is case-sensitive: "MONDAY" parses, while "monday" gives UNKNOWN.
         */
        fun fromString(eventName: String) =
            try {
                valueOf(eventName)
            } catch (e: IllegalArgumentException) {
                UNKNOWN
            }
    }

    /**
     * ALL, WEEKDAY, WEEKEND and UNKNOWN return -1, a value no Calendar day constant uses.
     */
    fun toJavaWeek(): Int {
        return when (this) {
            SUNDAY -> Calendar.SUNDAY
            MONDAY -> Calendar.MONDAY
            TUESDAY -> Calendar.TUESDAY
            WEDNESDAY -> Calendar.WEDNESDAY
            THURSDAY -> Calendar.THURSDAY
            FRIDAY -> Calendar.FRIDAY
            SATURDAY -> Calendar.SATURDAY
            else -> -1
        }
    }
}
