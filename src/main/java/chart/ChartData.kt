package chart

import app.datetime.Moment
import com.github.mikephil.charting.data.BarEntry

/**
 * The bars of one chart page, as the usage fragments hand them to a DwChart. [entries] are in
 * time order (one bar per hour or per day).
 */
sealed class ChartData {
    abstract val entries: List<BarEntry>
}

/**
 * One bar per hour of a day. [dstStartHour] is the hour at which daylight saving time starts on
 * that day (that hour is skipped on the clock), or -1.
 */
data class HourlyChartData(val dstStartHour: Int, override val entries: List<BarEntry>) : ChartData()

/**
 * One bar per day of a week starting at [dates] first; [hasData] tells which days had usage data
 * at all (days outside the 28 kept days have none).
 */
data class WeeklyChartData(
    override val entries: List<BarEntry>,
    val dates: List<Moment>,
    val hasData: List<Boolean>,
) : ChartData()
