/*
 * Supplies weekly bar-chart pages for a pager, choosing the page fragment class by which host
 * built the adapter. A ChartHostFragment host gets selectable usage-chart pages and a
 * VolumeMonitorFragment host gets selectable bar-chart pages. Each page receives its entry from
 * data and the current selectedEntry as arguments, plus the shared value-selected listener. When
 * items change, pages already held in fragmentCache are refreshed in place.
 */
package ui.monitor

import android.os.Bundle
import app.apptimer2.MultiPurposeAdapter
import app.bridge.AppBridge
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.samsung.android.forest.domain.type.ChartRangeType
import com.samsung.android.forest.ui.data.chart.ChartBarEntry
import ui.chart.BarChartFragment
import ui.chart.BaseChartPagerAdapter
import ui.chart.SelectableBarChartFragment
import ui.chart.SelectableUsageChartFragment

class ChartPagerAdapter : BaseChartPagerAdapter {

    private val listener: OnChartValueSelectedListener
    private val type: Int

    override val rangeType: ChartRangeType = ChartRangeType.WEEKLY

    constructor(host: ChartHostFragment, listener: OnChartValueSelectedListener) : super(host) {
        this.type = 0
        this.listener = listener
    }

    constructor(host: VolumeMonitorFragment, listener: OnChartValueSelectedListener) : super(host) {
        this.type = 1
        this.listener = listener
    }

    /**
     * Both branches build arguments the same way and differ only in the fragment class; type 0
     * gives SelectableUsageChartFragment and any other type gives SelectableBarChartFragment.
     */
    override fun createFragment(position: Int): BarChartFragment {
        when (type) {
            0 -> {
                val fragment = SelectableUsageChartFragment()
                val arguments = Bundle().apply {
                    putParcelable("key_chart_bar_entry", data[position])
                    putParcelable("key_chart_selected_entry", selectedEntry)
                }
                fragment.arguments = arguments
                fragment.valueSelectedListener = listener
                fragment.chartView?.setOnChartValueSelectedListener(listener)
                return fragment
            }

            else -> {
                val fragment = SelectableBarChartFragment()
                val arguments = Bundle().apply {
                    putParcelable("key_chart_bar_entry", data[position])
                    putParcelable("key_chart_selected_entry", selectedEntry)
                }
                fragment.arguments = arguments
                fragment.valueSelectedListener = listener
                fragment.chartView?.setOnChartValueSelectedListener(listener)
                return fragment
            }
        }
    }

    /**
     * An index with no cached fragment gives null and is skipped. The entry's second value is
     * passed before its first, so an entry (a, b) becomes [b, a].
     */
    override fun onItemsChanged() {
        data.forEachIndexed { index: Int, entry: ChartBarEntry ->
            val fragment = fragmentCache[index] as BarChartFragment?
            fragment?.chartView?.setChartData(arrayOf(entry.second, entry.first))
        }
    }
}
