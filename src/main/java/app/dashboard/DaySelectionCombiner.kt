/*
 * Joins a dashboard data snapshot with the selected day and a time-zone timestamp into a UI state.
 * It first checks the day against the snapshot's today through the view model's adjuster. When the
 * adjuster returns a different day, that day is fed back into selectedDayFlow and no state is
 * built for this round.
 */
package app.dashboard

import app.dashboard.DateTabPages
import app.dashboard2.DashboardData
import app.dashboard2.DashboardUiState
import app.logging2.LogHelper
import app.datetime.Moment

class DaySelectionCombiner(private val viewModel: HomeScreenTimeViewModel) {

    /**
     * Returns null when the selected day had to be adjusted. In that case the corrected day is
     * emitted to selectedDayFlow instead of building a state.
     */
    suspend fun combine(
        snapshot: DashboardData,
        selectedDay: Moment,
        timestamp: Long,
    ): DashboardUiState? {
        val today = snapshot.today
        val adjusted = viewModel.selectedDayAdjuster.adjustSelectedDay(today, selectedDay)
        // Any inequality, however small, skips building the state, so a state is only ever built
        // from a day the adjuster left unchanged.
        if (adjusted != selectedDay) {
            LogHelper.infoTagged(
                "DashboardViewModel",
                "adjust selectedDay : $selectedDay -> $adjusted",
            )
            viewModel.selectedDayFlow.emit(adjusted)
            return null
        }
        // The page state is requested with DateTabPages(2), and the title is resolved from the
        // timestamp as the time-zone change time and the current device serial.
        return DashboardUiState(
            dashboardData = snapshot,
            selectedDay = selectedDay,
            pageState = viewModel.dateTabStateFactory.createPageState(
                today = today,
                selectedDay = selectedDay,
                requestDeviceType = DateTabPages(2),
            ),
            title = viewModel.screenInfoProvider.resolve(
                today = today,
                selectedDay = selectedDay,
                timeZoneChangedTime = timestamp,
                deviceSerial = viewModel.getDeviceSerial(),
            ),
        )
    }
}
