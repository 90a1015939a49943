package app.dashboard

import app.dashboard.DateTabPages
import app.dashboard2.DashboardData
import app.dashboard2.DashboardUiState
import app.logging2.LogHelper
import app.datetime.Moment

class DaySelectionCombiner(private val viewModel: HomeScreenTimeViewModel) {

    /**
     * Returns null when the selected day had to be adjusted. In that case the corrected day is
     * emitted to usageState instead of building a state.
     */
    suspend fun combine(
        snapshot: DashboardData,
        selectedDay: Moment,
        timestamp: Long,
    ): DashboardUiState? {
        val today = snapshot.today
        val adjusted = viewModel.refreshTrigger.adjustSelectedDay(today, selectedDay)
        if (adjusted != selectedDay) {
            LogHelper.infoTagged(
                "DashboardViewModel",
                "adjust selectedDay : $selectedDay -> $adjusted",
            )
            viewModel.usageState.emit(adjusted)
            return null
        }
        // At this point adjusted equals selectedDay, so the page state and title use the checked
        // day.
        return DashboardUiState(
            dashboardData = snapshot,
            selectedDay = selectedDay,
            pageState = viewModel.timezoneChangeUseCase.createPageState(
                today = today,
                selectedDay = selectedDay,
                requestDeviceType = DateTabPages(2),
            ),
            title = viewModel.pinUseCase.resolve(
                today = today,
                selectedDay = selectedDay,
                refreshTrigger = timestamp,
                deviceSerial = viewModel.getDeviceSerial(),
            ),
        )
    }
}
