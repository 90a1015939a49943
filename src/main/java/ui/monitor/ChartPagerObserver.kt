/*
 * Collects one flow of the VolumeMonitorFragment, chosen by type, and pushes changes into its two
 * chart pagers. Types 0 and 1 mirror date selection between the daily and weekly pagers, and any
 * other type feeds new view data into both pagers. Every branch ends by calling bindChartData.
 */
package ui.monitor

import app.pager.ChartPagerHelper
import app.datetime.Moment
import app.timer.ui.VolumeMonitorViewData
import kotlinx.coroutines.flow.collectLatest

class ChartPagerObserver(private val owner: VolumeMonitorFragment, private val type: Int) {

    suspend fun invokeSuspend() {
        when (type) {
            // keeps the weekly pager on the date picked in the daily pager
            0 -> {
                val flow = owner.dailyChartViewPager.selectedDateFlow
                flow.collectLatest { value: Moment ->
                    if (!owner.selectedDate.isSameDay(value)) {
                        owner.selectedDate = value
                        ChartPagerHelper.moveToDate(owner.weeklyChartViewPager, value)
                        owner.bindChartData()
                    }
                }
            }

            // keeps the daily pager on the date picked in the weekly pager
            1 -> {
                val flow = owner.weeklyChartViewPager.selectedDateFlow
                flow.collectLatest { value: Moment ->
                    if (!owner.selectedDate.isSameDay(value)) {
                        owner.selectedDate = value
                        ChartPagerHelper.moveToDate(owner.dailyChartViewPager, value)
                        owner.bindChartData()
                    }
                }
            }

            else -> {
                val flow = owner.viewModel.viewData
                flow.collectLatest { value: VolumeMonitorViewData ->
                    if (value.dailyLoudTimes.isNotEmpty()) {
                        owner.chartData = value
                        owner.dailyChartViewPager.setEntries(owner.chartData.dailyBarEntries)
                        owner.weeklyChartViewPager.setEntries(owner.chartData.weeklyBarEntries)
                        owner.bindChartData()
                    }
                }
            }
        }
    }

}
