/*
 * A goal UI success state wrapping one goal usage model. toString pulls the date, screen time,
 * target time, goal flag and goal result from that model into a single line.
 */
package app.timer.ui

import com.samsung.android.forest.domain.model.goal.GoalUsageModel

data class GoalSuccess(
    val goalUsageModel: GoalUsageModel,
) : GoalUiState() {
    override fun toString(): String {
        val date = goalUsageModel.date
        val screenTime = goalUsageModel.screenTime
        val targetTime = goalUsageModel.targetTime
        val hasGoal = goalUsageModel.hasGoal
        val goalResult = goalUsageModel.goalResult

        return "Success(date = $date, screenTime=$screenTime, targetTime=$targetTime," +
            " hasGoal = $hasGoal, ggoalResult = $goalResult)"
    }
}
