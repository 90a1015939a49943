/*
 * Configures the shared usage screen for app launch counts: weekly requests get the weekly
 * count-marker chart preset and all others get the daily one, while isWeeklyVisible is fixed to
 * false.
 */
package com.samsung.android.forest.ui.summary.appdetail

import ui.chart.preset
import appdetail.BaseUsageFragment
import com.samsung.android.forest.domain.type.UsageType
import ui.chart.ChartConfig
import ui.chart.SingleDailyCountMarker
import ui.chart.SingleWeeklyCountMarker

class AppDetailLaunchFragment : BaseUsageFragment() {
    override val usageType = UsageType.LAUNCH
    /**
     * The weekly flag picks the preset, for example true gives SingleWeeklyCountMarker.preset.
     */
    override fun createAdapter(weekly: Boolean): ChartConfig =
        if (weekly) SingleWeeklyCountMarker.preset else SingleDailyCountMarker.preset

    override val isWeeklyVisible: Boolean
        get() = false
}
