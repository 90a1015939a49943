package app.coroutines3

import app.apptimer2.CacheDispatcher
import app.datetime.Moment
import app.usage.flow.UsageTimelineUseCase
import kotlinx.coroutines.flow.first
import java.util.concurrent.TimeUnit

class GoalLimitHoursCalculator(
    private val goalUsageRepository: CacheDispatcher, private val settingsRepository: UsageTimelineUseCase
)  {
    suspend fun getGoalLimitHours(): Long {
        val goalModel = goalUsageRepository.buildGoalFlow().first()
        if (!goalModel.hasGoal) {
            return 0
        }

        var allDeviceLimitTime = settingsRepository.observeUsageOn(Moment.startOfToday().plusWeeks(-1)).first().averageScreenTime.toLong()

        // toHours truncates, so 5,400,000 ms (90 minutes) gives 1. The suggestion is last week's
        // daily average screen time, not the goal's target.
        val limitHours = TimeUnit.MILLISECONDS.toHours(allDeviceLimitTime)
        return limitHours
    }
}
