/*
 * Configures the dashboard usage section for unlocks with a single-series weekly count chart and
 * no header. It leaves every event property to the base class.
 */
package com.samsung.android.forest.ui.summary.dashboard

import ui.chart.preset
import app.dashboard.main.AbstractUsageFragment
import com.samsung.android.forest.domain.type.UsageType
import ui.chart.ChartConfig
import ui.chart.SingleWeeklyCount

class DashboardUnlocksFragment : AbstractUsageFragment() {
    override val showsHeader: Boolean = false
    override val usageType = UsageType.UNLOCK
    override val chartDataSource: ChartConfig
        get() = SingleWeeklyCount.preset
}
