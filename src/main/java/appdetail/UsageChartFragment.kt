/*
 * Chart fragment that logs a screen event when a bar is selected and fills the chart with seven
 * empty bars. Screen time, notification and launch usage types each map to their own
 * AppDetailsScreen event. Any other type returns the view before a selection listener is set.
 */
package appdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.github.mikephil.charting.data.BarEntry
import com.samsung.android.forest.domain.type.UsageType
import kotlinx.coroutines.launch
import app.screens.AppDetailsScreen
import app.dashboard.UsageViewModel
import app.tracking.AppUpdateUseCase
import app.chart.ui.ChartFragment

class UsageChartFragment : ChartFragment() {
    var selectedPosition = 0

    val viewModel: UsageViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val id = when (this.usageType) {
            UsageType.SCREEN_TIME -> AppDetailsScreen.weeklyGraphScreenTimeEvent
            UsageType.NOTIFICATION -> AppDetailsScreen.weeklyGraphNotificationsEvent
            UsageType.LAUNCH -> AppDetailsScreen.weeklyGraphUnlocksEvent
            else -> return view
        }

        chart.setOnChartValueSelectedListener { AppDetailsScreen.instance.insertLog(id) }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val chart = chart
        // These are seven bars at x 0 through 6, each with value 0, passed as a single data set.
        val entries = (0 until 7).map { BarEntry(it.toFloat(), 0.0f) }
        chart.setChartData(listOf(entries).toTypedArray(), null)
        viewLifecycleOwner.lifecycleScope.launch(block = UiAppItem(this, null, 3))
    }
}
