package app.stats

import app.goal.StatsViewModel
import app.timer.ui.GoalFlowReady
import app.timer.ui.GoalSuccess
import kotlin.coroutines.Continuation

/**
 * Today's goal card ([kind] 1): what its button works on, the day and whether a goal is set.
 */
class SummaryLambda(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") viewModel: StatsViewModel,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (GoalSuccess) -> Any {
    override suspend fun invoke(state: GoalSuccess): Any =
        GoalFlowReady(state.goalUsageModel.date.toEpochMillisInstant(), state.goalUsageModel.hasGoal)
}
