/*
 * Holds chart data as matching daily and weekly sets of monitor times, screen times, per-period
 * app data lists and bar entries. Each default is evaluated per constructor call, so omitted
 * arguments get their own new empty list and never share an instance.
 */
package app.timer.ui

import com.samsung.android.forest.ui.data.chart.ChartBarEntry
import com.samsung.android.forest.ui.data.chart.ChartViewAppData

data class MonitorViewData(
    val dailyMonitorTimes: ArrayList<Long> = arrayListOf(),
    val dailyScreenTimes: ArrayList<Long> = arrayListOf(),
    val dailyAppData: ArrayList<ArrayList<ChartViewAppData>> = arrayListOf(),
    val dailyBarEntries: ArrayList<ChartBarEntry> = arrayListOf(),
    val weeklyMonitorTimes: ArrayList<Long> = arrayListOf(),
    val weeklyScreenTimes: ArrayList<Long> = arrayListOf(),
    val weeklyAppData: ArrayList<ArrayList<ChartViewAppData>> = arrayListOf(),
    val weeklyBarEntries: ArrayList<ChartBarEntry> = arrayListOf(),
)
