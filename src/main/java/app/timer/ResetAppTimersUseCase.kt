package app.timer

import repository.AppTimerRepository
import app.datetime.Moment
import app.logging2.LogHelper
import kotlinx.coroutines.flow.first

class ResetAppTimersUseCase(
	private val getAppTimerListUseCase: GetAppTimerListUseCase,
	private val appTimerGroupRepository: AppTimerGroupRepository,
	private val appTimerRepository: AppTimerRepository,
) {
	/**
	 * Timestamp taken once, so every group and the stored reset time share it.
	 */
	suspend operator fun invoke() {
		// time stamp
		val localNow = Moment.now(null)

		// reset timers
		GetAppTimerListUseCase.getAppTimerList(getAppTimerListUseCase).first().forEach { group ->
			if (group.observerId != null) {
				LogHelper.d("ResetAppTimersUseCase", "Reset timer = $group")
				var updatedGroup = group
				// clear the timer's extension when it was not made today
				if (!localNow.isSameDayAsMillis(group.appTimer.appTimerExtendedDate)) {
					updatedGroup = group.copy(
						appTimer = group.appTimer.copy(extendedTimeLimitMinutes = 0, appTimerExtendedDate = 0L)
					)
				}
				// Saved even when unchanged.
				appTimerGroupRepository.updateAppTimerGroup(updatedGroup)
			}
		}

		// set time when timers were reset last time
		appTimerRepository.setLastTimerInit(localNow.toEpochMillisInstant())
	}

	/** Resets the timers when it was not done yet today (the midnight reset was missed). */
	suspend fun resetIfNotToday() {
		val last = appTimerRepository.getLastTimerInit()
		if (last == null || !Moment.now(null).isSameDayAsMillis(last)) {
			invoke()
		}
	}
}
