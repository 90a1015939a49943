/*
 * Builds a DwChart with the SingleDiffColorWeeklyTimeMarker preset. When the arguments hold a
 * ChartBarEntry, it passes that entry's first series, line, icons and limit to the chart.
 */
package ui.chart

import android.content.Context
import com.samsung.android.forest.ui.data.chart.ChartBarEntry

class LimitBarChartFragment : BarChartFragment() {

    override fun createChart(context: Context): DwChart {
        val item = arguments?.let {
            it.getParcelable("key_chart_bar_entry", ChartBarEntry::class.java)
        }

        return DwChart(context, null).apply {
            applyConfig(SingleDiffColorWeeklyTimeMarker.preset)
            item?.let {
                setChartData(arrayOf(it.first), it.line)
                setEntries(it.icons)
                setLimitLine(it.limit)
            }
        }
    }
}
