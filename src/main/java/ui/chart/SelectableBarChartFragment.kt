/*
 * Builds a selectable DwChart with the GroupWeeklyTimeMarker2 preset from the ChartBarEntry in its
 * arguments. It restores the previously selected Entry stored there under its own key.
 */
package ui.chart

import android.content.Context
import com.github.mikephil.charting.data.Entry
import com.samsung.android.forest.ui.data.chart.ChartBarEntry

class SelectableBarChartFragment : BarChartFragment() {
    override fun createChart(context: Context): DwChart {
        val item = arguments?.let {
            it.getParcelable(
                "key_chart_bar_entry",
                ChartBarEntry::class.java
            )
        }

        // Kept in the base field and also replayed on the chart below.
        selectedEntry = arguments?.let {
            it.getParcelable("key_chart_selected_entry", Entry::class.java)
        }

        return DwChart(context, null).apply {
            applyConfig(GroupWeeklyTimeMarker2.preset)
            item?.let {
                // The series go in as second, then first.
                setChartData(arrayOf(it.second, it.first), null)
                setEntries(it.icons)
            }
            // The selection is replayed before the listener is attached below.
            selectedEntry?.let {
                onBarSelected(it)
            }
            valueSelectedListener?.let {
                setOnChartValueSelectedListener(it)
            }

        }
    }
}
