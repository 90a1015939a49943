package usage

import app.usage.flow.UsageStore
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * Today's usage of a device, kept up to date: it follows the device's usage and moves on to the
 * next day at midnight.
 */
class DailyUsageFlowSource(val source: UsageStore) {

    /** Today's usage of the device with serial [serial]. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun flowFor(serial: Int): Flow<DailyDeviceUsageModel> =
        source.timeRepository.getCurrentTime()
            .map { it.withTime(0, 0) }
            .distinctUntilChanged()
            .flatMapLatest { today -> source.usageFlow(today, DeviceSerial(serial)) }
            .map { it as DailyDeviceUsageModel }

    /** Today's usage of this device. */
    fun dailyUsageFlow(): Flow<DailyDeviceUsageModel> = flowFor(DeviceSerial.MY_SERIAL.value)
}
