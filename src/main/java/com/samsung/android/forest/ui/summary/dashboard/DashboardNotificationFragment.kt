/*
 * Configures the dashboard usage section for notifications. It shows a header and uses a stacked
 * weekly-count chart, and it names the event IDs for "view more", list-item clicks and the app or
 * category log. After the base view is built, it puts the no-notification footer text into the
 * fourth bound view.
 */
package com.samsung.android.forest.ui.summary.dashboard

import ui.chart.preset
import android.os.Bundle
import android.view.View
import app.dashboard.main.AbstractUsageFragment
import app.screens.DetailId
import app.screens.EventId
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.UsageType
import com.samsung.android.forest.ui.view.UpToLargeTextView
import ui.chart.ChartConfig
import ui.chart.StackWeeklyCount

class DashboardNotificationFragment : AbstractUsageFragment() {
    override val showsHeader: Boolean = true
    override val usageType = UsageType.NOTIFICATION
    override val viewMoreEvent: EventId
        get() = EventId.EVENT_DASHBOARD_NOTIFICATIONS_VIEW_MORE
    override val chartDataSource: ChartConfig
        get() = StackWeeklyCount.preset

    /**
     * Read on each access, so the event follows isCategory at the moment of logging: category mode
     * gives the category event, otherwise the app event.
     */
    override val appLogEvent: EventId
        get() = if (viewModel.isCategory.value)
            EventId.EVENT_DASHBOARD_CATEGORY_NOTIFICATIONS
        else
            EventId.EVENT_DASHBOARD_APP_NOTIFICATIONS

    override val clickEvent: DetailId
        get() = DetailId.DETAIL_DASHBOARD_NOTIFICATION_LIST_ITEM_CLICKED

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base view must be set up first so that binding exists; binding.fourth must be an
        // UpToLargeTextView or the cast throws.
        super.onViewCreated(view, savedInstanceState)
        (binding.fourth as UpToLargeTextView).apply {
            text = requireContext().getString(R.string.dashboard_footer_no_notification)
        }
    }
}
