package app.goal

import app.datetime.Moment
import com.samsung.android.forest.domain.model.goal.GoalModel
import com.samsung.android.forest.domain.model.goal.GoalUsageModel
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import repository.GoalRepository
import usage.DailyUsageFlowSource

/**
 * The screen-time goal of today against today's screen time on this device, kept up to date.
 */
class TodayGoalUsageSource(
    private val todayUsage: DailyUsageFlowSource,
    private val goalRepository: GoalRepository,
) {
    fun getFlow(): Flow<GoalUsageModel> =
        combine(todayUsage.dailyUsageFlow(), goalRepository.getAllGoals()) { usage, goals ->
            goalUsageOf(usage, goals)
        }

    /** Sets the daily goal to [minutes] from today on; the days before keep theirs. */
    suspend fun setGoal(minutes: Int) = goalRepository.setGoal(Moment.startOfToday(), minutes * 60_000L)

    /** Removes the goal from today on (a day without a goal holds [GoalModel.DEFAULT_TARGET_TIME]); past days keep theirs. */
    suspend fun deleteGoal() = goalRepository.setGoal(Moment.startOfToday(), GoalModel.DEFAULT_TARGET_TIME)

    companion object {
        /**
         * The goal in force on [day]: the last one set on or before that day (a goal holds until
         * another is set), or [GoalModel.DEFAULT_TARGET_TIME] when none was.
         */
        fun goalOn(day: Moment, goals: List<GoalModel>): Long =
            goals.filter { it.date.isBeforeOrEqual(day) }.maxByOrNull { it.date }?.targetTime
                ?: GoalModel.DEFAULT_TARGET_TIME

        /** [usage]'s day as a goal day: its goal and its screen time. */
        fun goalUsageOf(usage: DailyDeviceUsageModel, goals: List<GoalModel>): GoalUsageModel =
            GoalUsageModel(usage.date, goalOn(usage.date, goals), usage.screenTime.toLong())
    }
}
