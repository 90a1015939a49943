package app.chart.pager

import androidx.viewpager2.widget.ViewPager2
import app.chart.ui.ChartPagerAdapter
import app.dashboard2.DashboardUiState

/**
 * Keeps a dashboard chart pager on the date tab's pages: one chart page per week page, showing the
 * week of the selected day. When the user swipes the charts to another week, [onPageChanged] gets
 * the new page.
 */
class ChartPagerBinder(
    val pager: ViewPager2,
    val adapter: ChartPagerAdapter,
    private val onPageChanged: (Int) -> Unit,
) {
    private var binding = false

    init {
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (!binding) onPageChanged(position)
            }
        })
    }

    /** Shows the pages and the selected week of [state]; nothing before the first state. */
    fun bind(state: DashboardUiState?) {
        state ?: return
        binding = true
        adapter.setPageCount(state.pageState.pages.size)
        val page = state.pageState.selection.page
        if (pager.currentItem != page) pager.setCurrentItem(page, false)
        binding = false
    }
}
