package app.pager

import androidx.viewpager2.widget.ViewPager2
import app.datetime.Moment
import com.samsung.android.forest.domain.type.ChartRangeType
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import ui.chart.BaseChartPagerAdapter

/**
 * Drives a pager of chart pages for a monitor screen: page 0 is the period with today (the day,
 * or the week for a weekly adapter) and page n the period n days or weeks before. It keeps the
 * page of the selected date shown and reports, in [selectedDateFlow], the date the user moves to
 * by paging (for weeks: the same weekday, but not after today).
 */
class ChartPagerHelper(
    val viewPager: ViewPager2,
    val adapter: BaseChartPagerAdapter,
    selectedDate: Moment,
) {
    private val today = Moment.now(null)

    /** The selected date, whose page is shown. */
    var selectedDate: Moment = selectedDate
        private set

    private val selectedDates = MutableSharedFlow<Moment>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** The dates the user pages to. */
    val selectedDateFlow: SharedFlow<Moment>
        get() = selectedDates

    /** True while the page is being set from here, so the change is not reported as the user's. */
    private var settingPage = false

    private val isWeekly: Boolean
        get() = adapter.rangeType == ChartRangeType.WEEKLY

    init {
        viewPager.adapter = adapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (settingPage) return
                val date = dateOf(position)
                if (!date.isSameDay(this@ChartPagerHelper.selectedDate)) {
                    this@ChartPagerHelper.selectedDate = date
                    selectedDates.tryEmit(date)
                }
            }
        })
    }

    /** The page of [date]: days (or weeks) from it back to today's. */
    fun positionOf(date: Moment): Int {
        val span = if (isWeekly) date.until(today).weeksBetween() else date.until(today).daysBetween()
        return span.toInt().coerceIn(0, maxOf(adapter.itemCount - 1, 0))
    }

    /** The first day of the week shown on page [position] of a weekly pager. */
    fun weekStartOf(position: Int): Moment = today.startOfWeek().plusWeeks(-position)

    /** The first day of the week on the page shown. */
    fun currentWeekStart(): Moment = weekStartOf(viewPager.currentItem)

    private fun dateOf(position: Int): Moment {
        if (!isWeekly) return today.plusDays2(-position)
        val date = selectedDate.plusWeeks(positionOf(selectedDate) - position)
        return if (date.isBefore(today)) date else today
    }

    /** Selects [date] and shows its page. */
    fun setSelectedDate(date: Moment) {
        selectedDate = date
        update()
    }

    /** New pages for the pager, e.g. once the usage is loaded; the selected date's page stays shown. */
    fun setEntries(entries: List<com.samsung.android.forest.ui.data.chart.ChartBarEntry>) {
        adapter.setItems(entries)
        update()
    }

    /** Same as [setEntries]. */
    fun setChartEntries(entries: List<com.samsung.android.forest.ui.data.chart.ChartBarEntry>) = setEntries(entries)

    /** Shows the page of the selected date. */
    fun update() {
        val position = positionOf(selectedDate)
        if (adapter.itemCount == 0 || viewPager.currentItem == position) return
        settingPage = true
        viewPager.setCurrentItem(position, false)
        settingPage = false
    }

    /** Same as [update]. */
    fun refresh() = update()

    companion object {
        /** Selects [date] on [helper] and shows its page. */
        @JvmStatic
        fun moveToDate(helper: ChartPagerHelper, date: Moment) = helper.setSelectedDate(date)
    }
}
