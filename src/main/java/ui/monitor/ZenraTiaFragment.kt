/*
 * Monitor screen variant that takes its view model from the host activity and fills the base
 * class's resource-id fields with driving-time strings in onCreate.
 */
package ui.monitor

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.chart.OnboardingChecker
import com.samsung.android.forest.R

class ZenraTiaFragment : MonitorFragmentBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the host activity so it is shared with its other screens
        viewModel = ViewModelProvider(requireActivity())[OnboardingChecker::class.java]

        titleResId = R.string.driving_monitor_header_description
        contentDescriptionResId = R.string.driving_out_of_total_time
        subtitleResId = R.string.screen_time_while_driving
        badgeTextResId = R.string.driving_time
    }
}
