/*
 * Connects the fragment's flows to the chart handlers. collectLatest cancels a handler still
 * running when a newer value arrives. A date chosen on the daily pager moves the weekly pager, and
 * the reverse.
 */
package ui.monitor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

suspend fun refreshChartsWhileResumed(fragment: MonitorFragmentBase) {
    // Suspends until the fragment is destroyed and runs refresh on each resume.
    fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        fragment.viewModel.refresh()
    }
}

suspend fun collectDailyPager(fragment: MonitorFragmentBase) {
    fragment.dailyChartViewPager.selectedDateFlow.collectLatest { newDate ->
        applyWeeklyDate(fragment, newDate)
    }
}

suspend fun collectWeeklyPager(fragment: MonitorFragmentBase) {
    fragment.weeklyChartViewPager.selectedDateFlow.collectLatest { newDate ->
        applyDailyDate(fragment, newDate)
    }
}

suspend fun collectUsageData(fragment: MonitorFragmentBase) {
    fragment.viewModel.monitorViewData.collectLatest { data ->
        applyMonitorData(fragment, data)
    }
}
