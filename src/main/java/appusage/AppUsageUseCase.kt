package appusage

import kotlinx.coroutines.flow.first
import repository.AppTimerRepository

/**
 * Changes how much an app timer allows today.
 */
class AppUsageUseCase(
    private val appTimerRepository: AppTimerRepository,
) {
    /**
     * Adds [minutes] to today's extension of the timer [observerId] and lifts its suspension, so
     * the apps can be used again until the longer limit is reached. Extensions add up: two 10-minute
     * extensions give 20 extra minutes. An unknown timer is left alone.
     */
    suspend fun extendTimeBy(observerId: Int, minutes: Int) {
        val group = appTimerRepository.getAppTimerBy(observerId).first() ?: return
        val timer = group.appTimer
        val extended = timer.copy(
            extendedTimeLimitMinutes = timer.extendedTimeLimitMinutes + minutes,
            appTimerExtendedDate = System.currentTimeMillis(),
            isSuspended = false,
        )
        appTimerRepository.setAppTimer(group.copy(appTimer = extended))
    }
}
