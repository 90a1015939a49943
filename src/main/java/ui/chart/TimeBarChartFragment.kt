/*
 * Builds a DwChart with the shared GroupDailyTimeMarker2 default preset. When the arguments hold a
 * ChartBarEntry, it passes that entry's second and first series in that order; icons and limit are
 * not used.
 */
package ui.chart

import android.content.Context
import com.samsung.android.forest.ui.data.chart.ChartBarEntry

class TimeBarChartFragment : BarChartFragment() {

    override fun createChart(context: Context): DwChart {
        val item = arguments?.let {
            it.getParcelable("key_chart_bar_entry", ChartBarEntry::class.java)
        }

        return DwChart(context, null).apply {
            applyConfig(GroupDailyTimeMarker2.defaultInstance)
            item?.let {
                setChartData(arrayOf(it.second, it.first), null)
            }
        }
    }
}
