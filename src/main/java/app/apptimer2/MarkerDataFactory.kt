package app.apptimer2

import app.datetime.Moment
import com.samsung.android.forest.domain.type.UsageType
import com.samsung.android.forest.ui.data.chart.MarkerUsageData

/**
 * Builds the marker payload a chart bar carries. The marker view formats the value itself
 * (duration or count, by its chart type), so only the day and the value are stored; hourly bars
 * have no day.
 */
class MarkerDataFactory {
    fun create(date: Moment?, usageType: UsageType, value: Int): MarkerUsageData =
        MarkerUsageData(date, value.toLong())
}
