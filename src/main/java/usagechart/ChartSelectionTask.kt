package usagechart

import app.chart.ui.ChartFragment
import pager.PagerPair

/**
 * Highlights bar [index] (none for -1) on the chart of the pager's current page. A chart whose
 * page did not change ([unchanged]) keeps its drawing; otherwise it animates in.
 */
class ChartSelectionTask(
    private val pagerPair: PagerPair,
    private val index: Int,
    private val unchanged: Boolean,
) : Runnable {

    override fun run() {
        val adapter = pagerPair.adapter
        val host = adapter.host
        val tag = "f" + adapter.getItemId(pagerPair.pager.currentItem)
        val page = host.childFragmentManager.findFragmentByTag(tag) as? ChartFragment ?: return
        if (!page.isAdded || page.view == null) return
        val chart = page.chart
        val entry = chart.barData?.getDataSetByIndex(0)?.takeIf { index in 0 until it.entryCount }?.getEntryForIndex(index)
        if (entry == null) {
            chart.highlightValues(null)
            chart.getDwXAxisRenderer()?.highlightIndex = -1
            chart.requestRefresh()
        } else {
            chart.onBarSelected(entry)
        }
        if (!unchanged) chart.animateChart()
    }
}
