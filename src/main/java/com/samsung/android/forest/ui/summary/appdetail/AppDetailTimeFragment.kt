/*
 * Configures the shared usage screen for screen time with daily or weekly time-marker chart
 * presets. Whether the weekly view shows is read from the ViewModel.
 */
package com.samsung.android.forest.ui.summary.appdetail

import ui.chart.preset
import appdetail.BaseUsageFragment
import com.samsung.android.forest.domain.type.UsageType
import ui.chart.ChartConfig
import ui.chart.SingleDailyTimeMarker
import ui.chart.SingleWeeklyTimeMarker

class AppDetailTimeFragment : BaseUsageFragment() {
    override val usageType = UsageType.SCREEN_TIME
    override fun createAdapter(weekly: Boolean): ChartConfig =
        if (weekly) SingleWeeklyTimeMarker.preset else SingleDailyTimeMarker.preset

    /**
     * A getter, so the ViewModel's current weeklyVisible value is read on every access rather than
     * cached.
     */
    override val isWeeklyVisible: Boolean
        get() = viewModel.weeklyVisible
}
