package app.devicesync

import app.alarm.Alarm
import app.continuation.first
import app.datetime.Moment
import app.forest.usecase.InAppSettingsWatcher
import app.forest.usecase.MdeStateUseCase
import app.forest.usecase.StreamImageParser
import com.samsung.android.forest.domain.type.AlarmScheduleType
import com.samsung.android.forest.domain.type.AlarmType
import com.samsung.android.forest.domain.type.PendingIntentType
import util.random.RandomBase

class MdeDailyAlarm(
    private val mdeStateHolder: MdeStateUseCase,
    private val mdeCheckUseCase: FullSyncUseCase,
    settings: InAppSettingsWatcher,
    target: StreamImageParser
) : Alarm<Unit>(
    feature = AlarmType.MDE,
    timelag = 86400000L,
    type = AlarmScheduleType.INEXACT_REPEAT,
    payloadType = PendingIntentType.SERVICE,
    settingsWatch = settings,
    target = target
) {
    override suspend fun onEvent(): Boolean {
        // The full sync runs only when the base check accepts the event.
        if (!super.onEvent()) return false

        mdeCheckUseCase.syncAllData()
        return true
    }

    override suspend fun isExpired(): Boolean {
        if (!super.isExpired()) return false

        // Expiry requires both the base check and a current MDE registration.
        return mdeStateHolder.mdeStateRepository.isMdeRegistered().first()
    }

    override fun getState(): Moment {
        val currentMoment = Moment.now(null)
        val setToTimeForTimezone = currentMoment.setTime(0, 0)
        val tomorrowMidnight = setToTimeForTimezone.plusDays2(1)
        // nextInt(360) adds a random offset of 0 to 359 after tomorrow's midnight, which spreads
        // the trigger times.
        val randomizedTime = tomorrowMidnight.plus(0, 0, 0, RandomBase.defaultRandom.nextInt(360), 0)

        return randomizedTime
    }
}
