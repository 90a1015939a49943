package app.usage.flow

import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * The daily usage of a device over the 28 days up to today (today first), the span the dashboard
 * and the app details page through. Today is taken from the device's current time, so the window
 * moves on at midnight.
 */
class DailyUsageHistory(val source: UsageStore) {

    @OptIn(ExperimentalCoroutinesApi::class)
    fun observe(serial: DeviceSerial): Flow<List<DailyDeviceUsageModel>> =
        source.timeRepository.getCurrentTime()
            .map { it.withTime(0, 0) }
            .distinctUntilChanged()
            .transformLatest(UsageFetchLambda(this, serial.value, 0))
            .map { days -> (days as List<*>).map { it as DailyDeviceUsageModel } }

    /** Same as [observe]. */
    fun getDailyUsage(serial: DeviceSerial): Flow<List<DailyDeviceUsageModel>> = observe(serial)

    companion object {
        /** Days in the window. */
        const val DAYS = 28
    }
}

/** Name of [DailyUsageHistory] where [UsageFetchLambda] reads the 28 days through it. */
typealias AppTimerDao = DailyUsageHistory

/** Name of [usage.DailyUsageFlowSource] where a single day is read through it. */
typealias Provider = usage.DailyUsageFlowSource
