package app.dashboard2

import app.datetime.TimeSpan

import app.datetime.Moment
import app.timer.ui.PagedState

/**
 * equals and hashCode compare every constructor field plus dailyPageSize. A new field must go into
 * both, or equal states could hash differently.
 */
class AppDetailUiState (
    val appDetailData: AppDetailData,
    val selectedDay : Moment,
    val pageState: PagedState,
    val weeklyPageSize : Int,
    val dailySelectedPage : Int,
    val weeklySelectedPage: Int,
    val weekStart : Moment,
    val title: String?,
){

    // The daily page count is fixed.
    val dailyPageSize : Int = 28

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppDetailUiState) return false
        if (appDetailData != other.appDetailData) return false
        if (selectedDay != other.selectedDay) return false
        if (pageState != other.pageState) return false
        // This is always 28 on both sides, so this check never decides the result.
        if (dailyPageSize != other.dailyPageSize) return false
        if (weeklyPageSize != other.weeklyPageSize) return false
        if (dailySelectedPage != other.dailySelectedPage) return false
        if (weeklySelectedPage != other.weeklySelectedPage) return false
        if (weekStart != other.weekStart) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        var result = appDetailData.hashCode()
        result = 31 * result + selectedDay.hashCode()
        result = 31 * result + pageState.hashCode()
        result = 31 * result + dailyPageSize.hashCode()
        result = 31 * result + weeklyPageSize.hashCode()
        result = 31 * result + dailySelectedPage.hashCode()
        result = 31 * result + weeklySelectedPage.hashCode()
        result = 31 * result + weekStart.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Only dates and page numbers are printed. The data maps, pageState, weekStart and title
        // are left out.
        return "AppDetailUiState(today=${appDetailData.today}, selectedDay:${selectedDay}," +
            " dailyPageSize:$dailyPageSize, dailySelectedPage:${dailySelectedPage}, weeklyPageSize:$weeklyPageSize, weeklySelectedPage:${weeklySelectedPage})"
    }

    /** The page of the daily (hourly) chart pager. */
    val firstPage: Int
        get() = dailySelectedPage

    /** The page of the weekly chart pager. */
    val secondPage: Int
        get() = weeklySelectedPage

    /** The highlighted bar of the daily chart: none (the whole day is selected). */
    val firstSelectedIndex: Int
        get() = -1

    /** The highlighted bar of the weekly chart: the selected day of its week. */
    val secondSelectedIndex: Int
        get() = TimeSpan(weekStart, selectedDay).daysBetween().toInt()
}
