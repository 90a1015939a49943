package app.goal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datetime.Moment
import app.goal.TodayGoalUsageSource
import app.state.EmptyGoalUsageState
import app.timer.ui.InsightView
import app.usage.flow.DailyUsageHistory
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.goal.GoalUsageModel
import kotlinx.coroutines.flow.combine
import repository.GoalRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

class GoalUsageViewModel(
    val repository: TodayGoalUsageSource,
    usageHistory: DailyUsageHistory,
    goalRepository: GoalRepository,
) : ViewModel() {

    /**
     * Joins the 28 days' usage of this device with the goals into the goal calendar. It emits
     * EmptyGoalUsageState until the first result, and keeps upstream alive for 5 s after the last
     * subscriber leaves.
     */
    val usageState = combine(usageHistory.observe(DeviceSerial.MY_SERIAL), goalRepository.getAllGoals()) { days, goals ->
        // The 28 days oldest first, after hidden cells (targetTime -1) for the days of the first
        // week before them, so each day falls in its weekday's column.
        val usages = days.sortedBy { it.date }.map { TodayGoalUsageSource.goalUsageOf(it, goals) }
        val firstDay = usages.firstOrNull()?.date ?: Moment.startOfToday()
        val leading = (firstDay.getWeekdayIndex() - 1 downTo 1).map { GoalUsageModel(firstDay.plusDays2(-it), -1L) }
        InsightView(leading + usages, firstDay.toEpochMillisInstant())
    }
        .flowOn(Dispatchers.Default)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = EmptyGoalUsageState
        )

    /**
     * day runs from 1 to 27, so offsets run from -27 to -1 (27 days ago up to yesterday). With the
     * repository value that makes 28 entries. first() suspends until the flow emits and throws if
     * the flow completes empty.
     */
    companion object {
        // Empty entries for the 27 days before today, followed by the first value of the repository flow.
        suspend fun loadGoalUsage(viewModel: GoalUsageViewModel) =
            (1 until 28).map { day ->
                GoalUsageModel(Moment.now().plusDays2(day - 28))
            } + viewModel.repository.getFlow().first()
    }

    /** The goal dialog's Set: [minutes] become the daily goal from today on. */
    fun setGoal(minutes: Int) {
        viewModelScope.launch { repository.setGoal(minutes) }
    }

    /** The goal dialog's confirmed Delete. */
    fun deleteGoal() {
        viewModelScope.launch { repository.deleteGoal() }
    }
}
