package app.weeklyreport

import androidx.viewpager2.widget.ViewPager2
import app.datetime.Moment
import ui.chart.BaseChartPagerAdapter

/**
 * The weekly report's screen time pager: page 0 is the reported week (the week before
 * [reportDate]'s) and page n the week n weeks before it, as the chart items are built.
 */
class ChartPagerHelper(
    val viewPager: ViewPager2,
    val adapter: BaseChartPagerAdapter,
    private val reportDate: Moment,
) {
    init {
        viewPager.adapter = adapter
    }

    /** Shows page [position], if the pager has it. */
    fun setCurrentPosition(position: Int) {
        if (position in 0 until adapter.itemCount) viewPager.setCurrentItem(position, true)
    }

    /** Shows the page of the week holding [week]. */
    fun selectWeek(week: Moment) {
        val lastWeek = reportDate.plusWeeks(-1).startOfWeek()
        setCurrentPosition(week.startOfWeek().until(lastWeek).weeksBetween().toInt())
    }
}
