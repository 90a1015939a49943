/*
 * Builds a DwChart with the GroupWeeklyTimeMarker preset from the ChartBarEntry in its arguments,
 * without icons. It replays the saved selected Entry, then attaches valueSelectedListener.
 */
package ui.chart

import android.content.Context
import com.github.mikephil.charting.data.Entry
import com.samsung.android.forest.ui.data.chart.ChartBarEntry

class SelectableUsageChartFragment : BarChartFragment() {
    override fun createChart(context: Context): DwChart {
        val item = arguments?.let {
            it.getParcelable(
                "key_chart_bar_entry",
                ChartBarEntry::class.java
            )
        }

        selectedEntry = arguments?.let {
            it.getParcelable("key_chart_selected_entry", Entry::class.java)
        }

        return DwChart(context, null).apply {
            applyConfig(GroupWeeklyTimeMarker.preset)
            item?.let {
                // Passes second before first.
                setChartData(arrayOf(it.second, it.first), null)
            }
            selectedEntry?.let {
                onBarSelected(it)
            }
            valueSelectedListener?.let {
                setOnChartValueSelectedListener(it)
            }
        }
    }
}
