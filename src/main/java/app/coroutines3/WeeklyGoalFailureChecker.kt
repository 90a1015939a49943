/*
 * Reports whether the goal failed on most of the past week, as 1L or 0L. With a current goal set,
 * it builds the seven dates before today, reads each day's goal and device usage once with
 * first(), wraps them in GoalUsageModel and counts the days whose goalResult is FAIL.
 */
package app.coroutines3

import app.apptimer2.CacheDispatcher
import repository.GoalRepository
import app.sync.DeviceTimeProvider
import app.usage.flow.UsageStore
import com.samsung.android.forest.domain.model.goal.GoalUsageModel
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.type.GoalResultType
import kotlinx.coroutines.flow.first

class WeeklyGoalFailureChecker(
    private val usageRepository: DeviceTimeProvider,
    private val deviceUsageRepository: UsageStore,
    private val goalRepository: GoalRepository,
    private val goalUsageRepository: CacheDispatcher
) {


    suspend fun countWeeklyGoalFailures(): Long {
        val curGoalModel = goalUsageRepository.buildGoalFlow().first()
        if (!curGoalModel.hasGoal) {
            return 0
        }

        // The current time is read once for all of the last seven days
        val today = usageRepository.getCurrentTimeForMyDevice().first().withTime(0, 0)
        // daysAgo runs from 1 to 7, so the dates go from yesterday back to a week ago and today is
        // never counted.
        val dateSet = (1..7).map { daysAgo ->
            today.plusDays2(-daysAgo)
        }

        val resultSet = dateSet.map {
            val goalModel = goalRepository.getGoal(it).first()
            val usageModel = deviceUsageRepository.usageFlowForMySerial(it).first()

            // A day with no stored goal gets Int.MIN_VALUE as its target, and the usage must be a
            // DailyDeviceUsageModel or the cast throws.
            GoalUsageModel(
                date = it,
                targetTime = goalModel?.targetTime ?: Int.MIN_VALUE.toLong(),
                screenTime = (usageModel as DailyDeviceUsageModel).screenTime.toLong()
            )
        }
        val failCount = resultSet.count { it.goalResult == GoalResultType.FAIL }
        // Four FAIL days out of seven give 1L, three give 0L.
        return if (failCount >= 4) {
            1L
        } else {
            0L
        }
    }
}
