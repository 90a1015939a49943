package app.coroutine

import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel
import com.samsung.android.forest.ui.data.chart.ChartViewAppData

/**
 * The sort orders the usage and widget lists use, chosen by [kind]:
 * 7 app chart data by usage, highest first; 8 map entries of app chart data the same way;
 * 22 widget settings by widget id; 29 daily usages by date, oldest first.
 * Both arguments must have the type of the chosen order, or the cast throws.
 */
class ScreenTimeSelector(val kind: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        7 -> ChartViewAppData.DASHBOARD_DATA_STAT_COMPARATOR.compare(a as ChartViewAppData, b as ChartViewAppData)
        8 -> ChartViewAppData.DASHBOARD_DATA_STAT_COMPARATOR.compare(
            (a as Map.Entry<*, *>).value as ChartViewAppData,
            (b as Map.Entry<*, *>).value as ChartViewAppData
        )
        22 -> compareValues((a as WidgetSettingModel).uniqueId, (b as WidgetSettingModel).uniqueId)
        29 -> compareValues((a as DailyDeviceUsageModel).date, (b as DailyDeviceUsageModel).date)
        else -> throw IllegalArgumentException("unknown order $kind")
    }
}
