package appusage

import app.timer.AppTimerGroupRepository

/**
 * Changes how much an app timer allows today.
 */
class AppUsageUseCase(
    private val appTimerGroupRepository: AppTimerGroupRepository,
) {
    /**
     * Adds [minutes] to today's extension of the timer [observerId] and puts the longer limit in
     * force, which lifts the suspension of its apps until the longer limit is reached. Extensions
     * made the same day add up: two 10-minute extensions give 20 extra minutes. An unknown timer is
     * left alone.
     */
    suspend fun extendTimeBy(observerId: Int, minutes: Int) {
        appTimerGroupRepository.extendAppTimer(observerId, minutes)
    }
}
