package app.dashboard

import app.dashboard2.DashboardData
import app.dashboard2.DashboardUiState
import app.datetime.Moment
import kotlin.coroutines.Continuation

/**
 * Combines the dashboard data, the selected day and the time of the last time-zone change into
 * the dashboard's state ([DaySelectionCombiner]); null while the selected day is being moved into
 * the kept days.
 */
class ScreenTimeCombineLambda(
    private val viewModel: HomeScreenTimeViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?, Moment, Long) -> DashboardUiState? {

    override suspend fun invoke(data: Any?, selectedDay: Moment, timeZoneChangedTime: Long): DashboardUiState? =
        DaySelectionCombiner(viewModel).combine(data as DashboardData, selectedDay, timeZoneChangedTime)
}
