package common

import app.datetime.Moment
import kotlinx.coroutines.flow.first
import repository.GoalRepository

/**
 * Makes sure today has its goal record: goals are kept per day (for the goal history), and a day
 * without a record of its own carries the latest goal set before it.
 */
class UpdateTodayRecordGoalUseCase(private val goalRepository: GoalRepository) {
    suspend operator fun invoke() {
        val today = Moment.startOfToday()
        if (goalRepository.getGoal(today).first() != null) return
        val latest = goalRepository.getLatestGoal().first() ?: return
        goalRepository.setGoal(today, latest.targetTime)
    }
}
