/*
 * Configures the monitor fragment base for walking: after the base onCreate it takes the
 * activity-scoped MonitorTypeViewModel and sets the chart title, description and quantity string
 * resources to walking ones.
 */
package ui.monitor

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.chart.MonitorTypeViewModel
import com.samsung.android.forest.R

class WalkingMonitorFragment : MonitorFragmentBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        usageChartViewModel = ViewModelProvider(requireActivity())[MonitorTypeViewModel::class.java]

        chartTitleId = R.string.walking_monitor_header_description
        chartTitleStringId = R.string.walking_out_of_total_time
        chartQuantityContentDescriptionId = R.string.screen_time_while_walking
        chartQuantityId = R.string.walking_time
    }
}
