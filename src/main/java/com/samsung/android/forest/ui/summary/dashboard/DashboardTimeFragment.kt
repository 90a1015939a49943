/*
 * Configures the dashboard usage section for screen time. It shows a header and uses a stacked
 * weekly-time chart, and it supplies the event IDs for "view more", list-item clicks and the app
 * or category log.
 */
package com.samsung.android.forest.ui.summary.dashboard

import ui.chart.preset
import app.dashboard.main.AbstractUsageFragment
import app.screens.DetailId
import app.screens.EventId
import com.samsung.android.forest.domain.type.UsageType
import ui.chart.ChartConfig
import ui.chart.StackWeeklyTime

class DashboardTimeFragment : AbstractUsageFragment() {
    override val showsHeader: Boolean = true
    override val usageType = UsageType.SCREEN_TIME
    override val viewMoreEvent: EventId
        get() = EventId.EVENT_DASHBOARD_SCREENTIME_APP_VIEW_MORE
    override val chartDataSource: ChartConfig
        get() = StackWeeklyTime.preset

    /**
     * Evaluated on each access: when isCategory is true it gives the category view-more event,
     * otherwise the app-detail screen-time event.
     */
    override val appLogEvent: EventId
        get() = if (viewModel.isCategory.value)
            EventId.EVENT_DASHBOARD_SCREENTIME_CATEGORY_VIEW_MORE
        else
            EventId.EVENT_DASHBOARD_APP_DETAIL_SCREENTIME

    override val clickEvent: DetailId
        get() = DetailId.DETAIL_DASHBOARD_SCREEN_TIME_LIST_ITEM_CLICKED
}
