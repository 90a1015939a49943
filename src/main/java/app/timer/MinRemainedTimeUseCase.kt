/*
 * Reads the first usage list emitted for this device and returns the smallest remaining minutes
 * among timers with 1 to 9 minutes left. It returns 0 when no timer qualifies.
 */
package app.timer

import app.timer.GetAppTimerUsageUseCase

import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlinx.coroutines.flow.first

/**
 * get the minimum remained time among timers with less than 10 minutes left.
 */
class MinRemainedTimeUseCase(private val repository: GetAppTimerUsageUseCase) {
    suspend fun getMinRemainedTime(): Long {
        // For example, remaining values 12, 5, 3 and 0 give 3, because 0 and 12 are filtered out.
        val minRemainedTimeFrame =
            repository.usageListFor(DeviceSerial.MY_SERIAL).first().filter { appTimerUsage: AppTimerUsageModel ->
                appTimerUsage.remainedTimeInMin in 1..9
            }.minByOrNull {
                it.remainedTimeInMin
            }
        return minRemainedTimeFrame?.remainedTimeInMin?.toLong() ?: 0L
    }
}
