/*
 * Runs a full data sync from an alarm that repeats about every 86400000 ms (one day). It is
 * scheduled from tomorrow at time 0:00 plus a random offset. onEvent and isExpired each defer to
 * the base class first and only then add their own step.
 */
package app.devicesync

import app.alarm.Alarm
import kotlinx.coroutines.flow.first
import app.datetime.Moment
import app.forest.usecase.InAppSettingsWatcher
import app.forest.usecase.MdeStateUseCase
import app.forest.usecase.StreamImageParser
import com.samsung.android.forest.domain.type.AlarmScheduleType
import com.samsung.android.forest.domain.type.AlarmType
import com.samsung.android.forest.domain.type.PendingIntentType
import kotlin.random.Random

class MdeDailyAlarm(
    private val mdeStateHolder: MdeStateUseCase,
    private val fullSyncUseCase: FullSyncUseCase,
    settings: InAppSettingsWatcher,
    target: StreamImageParser
) : Alarm(
    type = AlarmType.MDE,
    intervalMillis = 86400000L,
    scheduleType = AlarmScheduleType.INEXACT_REPEAT,
    pendingIntentType = PendingIntentType.SERVICE,
    settings = settings,
    target = target
) {
    override suspend fun onEvent(): Boolean {
        if (!super.onEvent()) return false

        // The sync result is not checked; true is returned once the base check has passed.
        fullSyncUseCase.syncAllData()
        return true
    }

    override suspend fun isExpired(): Boolean {
        if (!super.isExpired()) return false

        // Suspends until the registration flow emits its first value and uses that value.
        return mdeStateHolder.mdeStateRepository.isMdeRegistered().first()
    }

    override fun getState(): Moment {
        val currentMoment = Moment.now(null)
        val setToTimeForTimezone = currentMoment.withTime(0, 0)
        val tomorrowMidnight = setToTimeForTimezone.plusDays2(1)
        // Random.nextInt(360) gives 0 to 359, which goes into the fourth field of plusFields, so
        // the time is spread after tomorrow's 0:00.
        val randomizedTime = tomorrowMidnight.plusFields(0, 0, 0, Random.nextInt(360), 0)

        return randomizedTime
    }
}
