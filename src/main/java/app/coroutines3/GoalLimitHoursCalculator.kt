package app.coroutines3

import app.apptimer2.CacheDispatcher
import app.apptimer2.DataHolder
import kotlinx.coroutines.flow.first
import java.util.concurrent.TimeUnit

class GoalLimitHoursCalculator(
    private val goalUsageRepository: CacheDispatcher, private val settingsRepository: DataHolder
)  {
    suspend fun getGoalLimitHours(): Long {
        val goalModel = goalUsageRepository.buildGoalFlow().first()
        if (!goalModel.hasGoal) {
            return 0
        }

        var allDeviceLimitTime = settingsRepository.observeAllDevices().first()

        // toHours truncates, so 5,400,000 ms (90 minutes) gives 1. The limit comes from settings,
        // not from the goal model.
        val limitHours = TimeUnit.MILLISECONDS.toHours(allDeviceLimitTime)
        return limitHours
    }
}
