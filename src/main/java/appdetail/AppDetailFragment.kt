/*
 * Shows an hourly bar chart of one app's usage, fed from a UsageViewModel shared with the host
 * activity. The chart first gets 24 zero bars. While the view is at least STARTED, each new usage
 * state is turned into chart entries and drawn, and any selected bar is cleared. Tapping a bar
 * logs a screen event that depends on usageType.
 */
package appdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.chart.ui.ChartFragment
import com.github.mikephil.charting.data.BarEntry
import com.samsung.android.forest.domain.type.UsageType
import app.dashboard.UsageViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import app.screens.AppDetailsScreen

class AppDetailFragment : ChartFragment() {

    /**
     * Scoped to the activity, so this fragment observes the same usageState as other fragments of
     * that activity.
     */
    private val viewModel by activityViewModels<UsageViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val result = super.onCreateView(inflater, container, savedInstanceState)
        // Only these three usage types have a log event; any other type returns the view without a
        // value-selected listener.
        val eventId = when (usageType) {
            UsageType.NOTIFICATION -> AppDetailsScreen.dailyGraphNotificationsEvent
            UsageType.SCREEN_TIME -> AppDetailsScreen.dailyGraphScreenTimeEvent
            UsageType.LAUNCH -> AppDetailsScreen.dailyGraphUnlocksEvent
            else -> return result
        }
        chart.setOnChartValueSelectedListener {
            AppDetailsScreen.instance.insertLog(eventId)
        }
        return result
    }

    private var chartIndex = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Start with an empty bar for every hour of the day
        val emptyValues: List<BarEntry> = (0..23).map {
            BarEntry(it.toFloat(), 0.0f)
        }
        // Gives the chart one data set of 24 zero bars, x values 0 to 23, which stays until the
        // first loaded entries replace it.
        chart.setChartData(arrayOf(emptyValues), null)

        viewLifecycleOwner.lifecycleScope.launch {
            // Both collections stop when the view drops below STARTED and restart when it returns,
            // so the chart is redrawn from the current state after each restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // transformLatest drops an unfinished loadChartEntries when a newer state
                    // arrives, so only the newest state's entries reach the chart; the result is
                    // wrapped as a single data set.
                    viewModel.usageState
                        .transformLatest { uiState ->
                            emit(viewModel.loadChartEntries(uiState, false, page, usageType))
                        }
                        .map { entries -> arrayOf(entries) }
                        .distinctUntilChanged()
                        .collectLatest {
                            chart.setChartData(it, null)
                        }
                }
                launch {
                    viewModel.usageState.collectLatest {
                        // Runs beside the loading coroutine and does not wait for it, clearing the
                        // selected bar as soon as any state arrives.
                        chart.highlightValues(null)
                    }
                }
            }
        }
    }
}
