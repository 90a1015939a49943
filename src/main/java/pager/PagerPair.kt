package pager

import androidx.viewpager2.widget.ViewPager2
import app.chart.ui.ChartPagerAdapter

/**
 * A chart pager of the app details with its adapter. Pages the user swipes to are reported to
 * [onPageChanged] with the new and the previous page; pages set by [select] are not.
 */
class PagerPair(
    val pager: ViewPager2,
    val adapter: ChartPagerAdapter,
    private val onPageChanged: (Int, Int) -> Unit,
) {
    private var selecting = false
    private var currentPage = 0

    init {
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val previous = currentPage
                currentPage = position
                if (!selecting && previous != position) onPageChanged(position, previous)
            }
        })
    }

    /** Shows page [page] of [pageCount] pages. */
    fun select(page: Int, pageCount: Int) {
        selecting = true
        adapter.setPageCount(pageCount)
        if (pager.currentItem != page) pager.setCurrentItem(page, false)
        currentPage = page
        selecting = false
    }
}
