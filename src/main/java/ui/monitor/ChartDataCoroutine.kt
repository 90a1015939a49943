/*
 * Keeps the daily and weekly chart pagers on the same selected date and loads fresh usage data
 * into both. Data is stored on the fragment, and each page list is padded with zero-height bars so
 * the pagers get a fixed page count. Every change ends with refreshChartAndList.
 */
package ui.monitor

import app.datetime.Moment
import app.timer.ui.MonitorViewData
import com.github.mikephil.charting.data.BarEntry
import com.samsung.android.forest.ui.data.chart.ChartBarEntry

suspend fun applyWeeklyDate(fragment: MonitorFragmentBase, newDate: Moment) {
    // Without this same-day check, each pager's update would feed the other's date flow and the
    // two would loop.
    if (!fragment.selectedDate.isSameDay(newDate)) {
        fragment.selectedDate = newDate
        fragment.weeklyChartViewPager.setSelectedDate(newDate)
        fragment.refreshChartAndList()
    }
}

suspend fun applyDailyDate(fragment: MonitorFragmentBase, newDate: Moment) {
    if (!fragment.selectedDate.isSameDay(newDate)) {
        fragment.selectedDate = newDate
        fragment.dailyChartViewPager.setSelectedDate(newDate)
        fragment.refreshChartAndList()
    }
}

suspend fun applyMonitorData(fragment: MonitorFragmentBase, data: app.timer.ui.MonitorViewData) {
    if (data.dailyMonitorTimes.isEmpty()) return
    val monitorData = data
    fragment.chartData = monitorData

    // Pad the daily pages up to 28 days of empty hourly bars
    val dailyData = if (monitorData.dailyMonitorTimes.isEmpty()) {
        ArrayList<ChartBarEntry>()
    } else {
        ArrayList(monitorData.dailyBarEntries).apply {
            // For example, 20 entries gain 8 pages of 24 zero hourly bars, giving 28; at 28 or
            // more, repeat runs zero times.
            repeat(28 - monitorData.dailyBarEntries.size) {
                val entry = ChartBarEntry()
                for (i in 0 until 24) {
                    entry.first.add(BarEntry(i.toFloat(), 0f))
                    entry.second.add(BarEntry(i.toFloat(), 0f))
                }
                add(entry)
            }
        }
    }

    // Pad the weekly pages up to 4 or 5 weeks of empty daily bars
    val weeklyData = if (monitorData.dailyMonitorTimes.isEmpty()) {
        ArrayList<ChartBarEntry>()
    } else {
        ArrayList(monitorData.weeklyBarEntries).apply {
            // If today ends the week, 3 entries gain 1 seven-bar page; otherwise they gain 2.
            repeat((if (fragment.today.isEndOfWeekDay()) 4 else 5) - monitorData.weeklyBarEntries.size) {
                val entry = ChartBarEntry()
                for (i in 0 until 7) {
                    entry.first.add(BarEntry(i.toFloat(), 0f))
                    entry.second.add(BarEntry(i.toFloat(), 0f))
                }
                add(entry)
            }
        }
    }

    // Both pagers get their entries before the refresh, so it sees matching data.
    fragment.dailyChartViewPager.setChartEntries(dailyData)
    fragment.weeklyChartViewPager.setChartEntries(weeklyData)
    fragment.refreshChartAndList()
}
