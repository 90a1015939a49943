package app.dashboard

import app.dashboard2.ChartRequest
import app.dashboard2.DailyChart
import app.dashboard2.WeeklySingleChart
import app.dashboard2.WeeklyStackChart
import app.datetime.Moment
import chart.ChartData
import chart.HourlyChartData
import chart.WeeklyChartData
import com.github.mikephil.charting.data.BarEntry
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.model.usage.extractHourlyUsages
import com.samsung.android.forest.domain.model.usage.extractUsage
import com.samsung.android.forest.domain.model.usage.getSortedSubUsages
import com.samsung.android.forest.domain.type.UsageType
import com.samsung.android.forest.ui.data.chart.MarkerUsageData

/**
 * Lays out the bars of a usage chart ([computeChartData]): the 24 hours of a day, or the 7 days of
 * a week either for one target or stacked by the three most used apps or categories and the
 * rest. Bars carry a [MarkerUsageData] where the chart shows a marker for a touched bar.
 */
class ChartDataMapper {

    fun computeChartData(request: ChartRequest): ChartData = when (request) {
        is DailyChart -> {
            val hourly = request.usage.extractHourlyUsages(request.usageType, request.usageTarget)
            val entries = hourly.mapIndexed { hour, value ->
                BarEntry(hour.toFloat(), value.toFloat(), MarkerUsageData(null, value.toLong()))
            }
            HourlyChartData(dstStartHour(request.usage.date), entries)
        }

        is WeeklySingleChart -> {
            val days = daysOf(request.usage.firstDayOfWeek, request.usage.dailyDeviceUsages)
            val entries = days.mapIndexed { index, (date, model) ->
                val value = (model ?: DailyDeviceUsageModel(date)).extractUsage(request.usageType, request.usageTarget)
                if (request.useMarker) {
                    BarEntry(index.toFloat(), value.toFloat(), MarkerUsageData(date, value.toLong()))
                } else {
                    BarEntry(index.toFloat(), value.toFloat())
                }
            }
            WeeklyChartData(entries, days.map { it.first }, days.map { it.second != null })
        }

        is WeeklyStackChart -> {
            val days = daysOf(request.usage.firstDayOfWeek, request.usage.dailyDeviceUsages)
            val entries = days.mapIndexed { index, (date, model) ->
                val usageType = request.usageType
                val values = (model ?: DailyDeviceUsageModel(date)).getSortedSubUsages(usageType, request.isCategory)
                    .map { it.extractUsage(usageType) }
                    // Screen time under a minute is left out, as the lists do.
                    .filter { if (usageType == UsageType.SCREEN_TIME) it >= 60_000 else it > 0 }
                // Four segments: the three largest, then the rest summed. [50, 30, 20, 10, 5] gives
                // [50, 30, 20, 15]; [40, 10] gives [40, 10, 0, 0].
                val stack = if (values.size >= 3) {
                    values.take(3).map { it.toFloat() } + (values.sum() - values.take(3).sum()).toFloat()
                } else {
                    values.map { it.toFloat() } + List(4 - values.size) { 0f }
                }
                BarEntry(index.toFloat(), stack.toFloatArray())
            }
            WeeklyChartData(entries, days.map { it.first }, days.map { it.second != null })
        }
    }

    /** The 7 days from [firstDayOfWeek], each with its usage if [dailyUsages] has that day. */
    private fun daysOf(firstDayOfWeek: Moment, dailyUsages: List<DailyDeviceUsageModel>): List<Pair<Moment, DailyDeviceUsageModel?>> =
        (0 until 7).map { offset ->
            val date = firstDayOfWeek.plusDays2(offset)
            date to dailyUsages.firstOrNull { it.date.isSameDay(date) }
        }

    /**
     * The hour of [day] at which daylight saving time starts (the clock skips it), or -1 when it
     * does not start that day.
     */
    private fun dstStartHour(day: Moment): Int {
        val start = day.withTime(0, 0).toLocalDateTime()
        val zone = day.getZone()
        for (hour in 0 until 24) {
            val local = start.plusHours(hour.toLong())
            if (zone.rules.getValidOffsets(local).isEmpty()) return hour
        }
        return -1
    }
}
