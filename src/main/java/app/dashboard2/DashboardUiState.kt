/*
 * Holds a dashboard snapshot with the selected day, page layout and title, and reads typed entries
 * out of its untyped maps. Each lookup builds a DashboardKey and casts the stored value with as?,
 * so a missing key or a value of another type yields null instead of throwing. App lists and
 * summaries are keyed by the selected day, while chart data is keyed by the first day of the
 * requested page. App lists also drop any element that is not a SubUsageEntry, and summaries
 * always use false for the category flag.
 */
package app.dashboard2

import app.timer.ui.SubUsageEntry
import chart.ChartData
import com.samsung.android.forest.domain.type.UsageType

import app.datetime.Moment
import app.timer.ui.PagedState

class DashboardUiState(
    val dashboardData: DashboardData,
    val selectedDay:Moment,
    val pageState: PagedState,
    val title: String?,
){
    /**
     * Equality covers all four constructor values, matching the fields hashed below so equal
     * states hash alike.
     */
    override fun equals(other: Any?): Boolean{
        if (this === other) return true
        if (other !is DashboardUiState) return false
        if (dashboardData != other.dashboardData) return false
        if (selectedDay != other.selectedDay) return false
        if (pageState != other.pageState) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        var result = dashboardData.hashCode()
        result = 31 * result + selectedDay.hashCode()
        result = 31 * result + pageState.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints today, the page count, the selected page and the selected day; the maps and title are
     * left out.
     */
    override fun toString(): String {
        return "DashboardUiState(today=${dashboardData.today}, pageSize=${pageState.pages.size}, selectedPage=${pageState.selection.page}, selectedDay=${selectedDay})"
    }



    /** The app (or, for [isCategory], category) rows of [type] for the selected day. */
    fun appListOf(type: UsageType, isCategory: Boolean): List<SubUsageEntry>? =
        (dashboardData.allAppList[DashboardKey(type, selectedDay, isCategory)] as? List<*>)?.filterIsInstance<SubUsageEntry>()

    /** The summary line of [type] for the selected day. */
    fun summaryOf(type: UsageType): UsageSummaryData? =
        dashboardData.allSummary[DashboardKey(type, selectedDay, false)] as? UsageSummaryData

    /** The chart bars of [type] on week page [page] of the date tab. */
    fun chartDataOf(type: UsageType, page: Int, isCategory: Boolean): ChartData? {
        // The chart key uses the moment of the page's first entry. An out-of-range or empty page
        // returns null before any map lookup: with 3 pages, page 5 gives null.
        val weekStart = pageState.pages.getOrNull(page)?.firstOrNull()?.moment ?: return null
        return dashboardData.allChartData[DashboardKey(type, weekStart, isCategory)] as? ChartData
    }
}
