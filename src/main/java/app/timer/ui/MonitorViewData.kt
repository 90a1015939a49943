package app.timer.ui

/**
 * Each default creates a new list per instance. copy() reuses the same lists unless they are
 * replaced.
 */
data class MonitorViewData(
    val dailyMonitorTimes: ArrayList<Any> = arrayListOf(),
    val dailyScreenTimes: ArrayList<Any> = arrayListOf(),
    val dailyAppData: ArrayList<Any> = arrayListOf(),
    val dailyBarEntries: ArrayList<Any> = arrayListOf(),
    val weeklyMonitorTimes: ArrayList<Any> = arrayListOf(),
    val weeklyScreenTimes: ArrayList<Any> = arrayListOf(),
    val weeklyAppData: ArrayList<Any> = arrayListOf(),
    val weeklyBarEntries: ArrayList<Any> = arrayListOf(),
)
