/*
 * Builds a DwChart with the GroupDailyTimeMarker preset. When the arguments hold a ChartBarEntry,
 * it passes that entry's second and first series in that order; icons and limit are not used.
 */
package ui.chart

import android.content.Context
import com.samsung.android.forest.ui.data.chart.ChartBarEntry

class UsageBarChartFragment : BarChartFragment() {
    override fun createChart(context: Context): DwChart {
        val item = arguments?.let {
            it.getParcelable("key_chart_bar_entry", ChartBarEntry::class.java)
        }

        return DwChart(context, null).apply {
            applyConfig(GroupDailyTimeMarker.preset)
            item?.let {
                setChartData(arrayOf(it.second, it.first), null)
            }
        }
    }
}
