/*
 * One page of the dashboard chart pager, drawing one week of its usage type from the
 * activity-scoped HomeScreenTimeViewModel. The new view starts with seven empty bars. Two
 * collectors bound to STARTED then run: one attaches the bar-click listener once, and the other
 * redraws whenever the screen state or category flag changes and applies the current selection.
 * For screen time, notifications and unlocks the chart also logs taps under the dashboard screen.
 */
package app.dashboard.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.chart.ui.ChartFragment
import app.dashboard.HomeScreenTimeViewModel
import app.screens.EventId
import app.screens.ScreenId
import com.github.mikephil.charting.data.BarEntry
import com.samsung.android.forest.domain.type.UsageType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.dashboard.ChartSuspendLambda

class UsageChartFragment : ChartFragment() {

    private val viewModel: HomeScreenTimeViewModel by activityViewModels()

    private var isInitSetup = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val logEventId = when (usageType) {
            UsageType.SCREEN_TIME -> EventId.EVENT_DASHBOARD_GRAPH_SCREENTIME
            UsageType.NOTIFICATION -> EventId.EVENT_DASHBOARD_GRAPH_NOTIFICATIONS
            UsageType.UNLOCK -> EventId.EVENT_DASHBOARD_GRAPH_UNLOCKS
            else -> return view
        }
        // Enable event logging for the chart on the dashboard screen
        chart.apply {
            eventTrackingEnabled = true
            screenId = ScreenId.SCREEN_WELLBEING_DASHBOARD
            eventId = logEventId
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment can outlive its view, so the flag is cleared and a new view gets its click
        // listener again.
        isInitSetup = false

        // Seven zero-height bars at x 0 to 6 give the chart its shape before real data arrives.
        chart.setChartData(
            arrayOf((0 until 7).map { BarEntry(it.toFloat(), 0f) }),
            null
        )

        // Separate launches, because collectIsCategory suspends in an endless collect and would
        // block collectChartData if they shared one.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectIsCategory()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectChartData()
            }
        }
    }

    /** The page selected last, for the bar selection ([ChartSuspendLambda] kind 2). */
    var selectedIndex: Int = -1

    /**
     * Shows this page's week of the usage type (by app or by category, as the lists show it) and
     * highlights the selected day when it lies on this page.
     */
    private suspend fun collectChartData() {
        // If chartDataOf returns null the previous bars stay, and collectLatest cancels a redraw
        // in progress once newer values arrive.
        combine(viewModel.screenTimeState, viewModel.isCategory) { state, isCategory -> state to isCategory }
            .collectLatest { (state, isCategory) ->
                val data = state.chartDataOf(usageType, page, isCategory) ?: return@collectLatest
                chart.setChartData(arrayOf(data.entries), null)
                // Runs after the new entries are set, with the state's current selection.
                ChartSuspendLambda(this, 2).invoke(data, state.pageState.selection)
            }
    }

    private suspend fun collectIsCategory() {
        viewModel.run {
            // The flag is only a trigger here; isInitSetup makes the listener attach on the first
            // emission alone, so later flag changes and STARTED restarts do not attach it again.
            isCategory.collect { isCategory ->
                if (!isInitSetup) {
                    isInitSetup = true
                    chart.setOnMarkClickListener { position ->
                        viewModel.selectDateTime(position)
                    }
                }
            }
        }
    }
}
