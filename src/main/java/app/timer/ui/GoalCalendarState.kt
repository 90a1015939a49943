package app.timer.ui

import com.samsung.android.forest.domain.model.goal.GoalUsageModel

/**
 * State of the goal calendar: [InsightView] once the month's goal usages are loaded.
 */
sealed interface AppDataPayload

/**
 * The goal usages of the calendar, padded in front so the first one falls on its weekday, and the
 * start [date] (epoch millis) they were loaded from.
 */
data class InsightView(
    val goalUsages: List<GoalUsageModel>,
    val date: Long,
) : AppDataPayload

/**
 * The goal summary of the day starting at [date] (epoch millis) is loaded; [hasGoal] tells whether
 * a goal was set for it.
 */
data class GoalFlowReady(
    val date: Long,
    val hasGoal: Boolean,
)
