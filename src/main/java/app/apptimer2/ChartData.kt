package app.apptimer2

import app.datetime.Moment
import com.github.mikephil.charting.data.BarEntry

/**
 * Bars of one usage chart, as CacheDispatcher.computeChartData builds them for the dashboard and
 * app detail screens.
 */
sealed class ChartData {
    abstract val entries: List<BarEntry>
}

/**
 * One bar per hour of a day. dstStartHour is the hour at which daylight saving time starts on
 * that day, or -1 when it does not start on it.
 */
data class HourlyChartData(
    val dstStartHour: Int,
    override val entries: List<BarEntry>,
) : ChartData()

/**
 * Seven bars from the first day of a week; dates and hasData run parallel to entries, and hasData
 * is false for days without stored usage.
 */
data class WeeklyChartData(
    override val entries: List<BarEntry>,
    val dates: List<Moment>,
    val hasData: List<Boolean>,
) : ChartData()
