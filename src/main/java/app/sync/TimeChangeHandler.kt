/*
 * Reacts to a wall-clock change by measuring how far the implied boot time moved. Stored usage,
 * event, goal and zone-change timestamps are shifted by that amount, so they keep their place on
 * the new clock. The mutex serialises calls, so two events cannot both read the old boot time and
 * shift twice.
 */
package app.sync

import android.os.SystemClock
import com.samsung.android.forest.domain.model.device.DeviceSerial
import app.apptimer2.MultiPurposeAdapter
import common.UpdateTodayRecordGoalUseCase
import app.datetime.Moment
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.logging2.LogHelper
import repository.GoalRepository
import repository.TimeTrackingRepository
import repository.UsageEventRepository
import app.cache.SystemTimeSource
import kotlin.math.abs

/**
 * UseCase when time is changed
 */
class TimeChangeHandler(
    val timeRepository: TimeTrackingRepository,
    val usageEventRepository: UsageEventRepository,
    systemTimeSource: SystemTimeSource,
    val updateTodayRecordGoalUseCase: UpdateTodayRecordGoalUseCase,
    val goalRepository: GoalRepository,
    val logger: MultiPurposeAdapter
) {

    companion object {
        private const val TAG = "ChangeTimeUseCase"
    }

    val mutex: Mutex = Mutex()

    suspend fun handleTimeChange() {
        mutex.withLock {
            LogHelper.infoTagged(
                TAG,
                "Time changed detected!"
            )

            // Wall time minus time since boot is the boot instant on the current clock. It moves
            // only when the clock is set: setting it one hour ahead raises it by 3,600,000 ms.
            val bootTime: Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()
            val prevBootTime: Long = timeRepository.getSystemBootTime()
            val difference: Long = bootTime - prevBootTime
            logger.logMessage(
                TAG,
                "prevBootTime : $prevBootTime currentBootTime : $bootTime difference : $difference"
            )
            // A gap under 100 ms is treated as jitter between the two clock reads, so nothing is
            // shifted and the stored boot time stays.
            if (abs(difference) < 100L) {
                return
            }
            usageEventRepository.shiftUsageStartTime(diff = difference)
            usageEventRepository.shiftUsageEventTimestamp(
                deviceSerial = DeviceSerial.MY_SERIAL,
                diff = difference
            )
            /**
             * Shift goal timestamp. Difference is based on day level.
             */
            val today = Moment.now()
            // Goals shift by whole days. A jump from 23:30 on the 1st to 00:30 on the 2nd is one
            // hour, but the midnights differ by 24 hours. A change within one day gives 0.
            val prevDay = Moment.fromEpochMillis(epochMillis = (today.toEpochMillisInstant() - difference))
            val diff = today.withTime(hour = 0, minute = 0).toEpochMillisInstant() -
                prevDay.withTime(hour = 0, minute = 0).toEpochMillisInstant()
            goalRepository.shiftTimeStamp(diff)
            timeRepository.shiftTimeZoneChangedTime(difference)
            timeRepository.setSystemBootTime(bootTime)
            timeRepository.updateCurrentTime()
            updateTodayRecordGoalUseCase()
        }
    }
}
