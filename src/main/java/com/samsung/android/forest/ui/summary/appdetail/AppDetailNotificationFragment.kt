/*
 * Configures the shared usage screen for notification counts with daily or weekly count-marker
 * presets, and the weekly view is never shown. onCreateView extends the base layout: for this
 * device, and only when the usage target is an app, it appends a footer row. Clicking that row
 * hands the app target to a ClickDispatcher.
 */
package com.samsung.android.forest.ui.summary.appdetail

import ui.chart.preset
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SeslLinearLayoutCompat
import app.ui.click.ClickDispatcher
import appdetail.BaseUsageFragment
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.device.isMyDevice
import com.samsung.android.forest.domain.type.UsageTarget
import com.samsung.android.forest.domain.type.UsageType
import ui.chart.ChartConfig
import ui.chart.SingleDailyCountMarker
import ui.chart.SingleWeeklyCountMarker

class AppDetailNotificationFragment : BaseUsageFragment() {
    override val usageType = UsageType.NOTIFICATION
    override val isWeeklyVisible: Boolean
        get() = false

    override fun createAdapter(weekly: Boolean): ChartConfig =
        if (weekly) SingleWeeklyCountMarker.preset else SingleDailyCountMarker.preset

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The footer appears only when the viewed data belongs to this device and the target is a
        // UsageTarget.App; any other target, or null, leaves the layout as the base built it.
        if (viewModel.deviceSerial.isMyDevice) {
            viewModel.usageTarget?.let { appData ->
                (appData as? UsageTarget.App)?.let {
                    // Inflated with no parent, so the footer only joins the layout through the
                    // addView below, which requires binding.second to be a SeslLinearLayoutCompat.
                    val footer =
                        layoutInflater.inflate(
                            R.layout.app_detail_notification_footer_layout,
                            null,
                            false
                        )
                    (binding.second as SeslLinearLayoutCompat).addView(footer)
                    // The listener receives the UsageTarget.App itself, so the click works on the
                    // app shown here.
                    footer.setOnClickListener(ClickDispatcher(27, this, it))
                }
            }
        }
        return view
    }
}
