package app.usage.flow

import app.datetime.Moment
import app.datetime.TimeSpan
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.device.isMyDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import repository.DeviceRepository
import repository.UsageEventRepository
import app.sync.DeviceTimeProvider
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds

class DeviceFlowCache @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val dataSource: DeviceTimeProvider,
    private val usageEventRepository: UsageEventRepository,
    private val ioScope: CoroutineScope
) {
    // one shared flow per device serial
    private val flowsBySerial = ConcurrentHashMap<DeviceSerial, Flow<TimeSpan?>>()

    /**
     * The span a device's usage is known for: on this device from the start of usage tracking up
     * to the current time, on another device from its first to its last usage sync (null until
     * the device is known). computeIfAbsent builds the shared flow once per serial.
     */
    fun getRange(id: Int): Flow<TimeSpan?> =
        flowsBySerial.computeIfAbsent(DeviceSerial(id)) { serial ->
            if (serial.isMyDevice) {
                combine(usageEventRepository.getUsageStartTime(), dataSource.timeRepository.getCurrentTime()) { startTime, now ->
                    TimeSpan(Moment(startTime, now.zoneId), now)
                }
            } else {
                deviceRepository.getDeviceBySerial(serial).map { device ->
                    device?.let { TimeSpan(Moment(it.startSyncTimestamp, it.zoneId), Moment(it.usageSyncTimestamp, it.zoneId)) }
                }
            }
                .distinctUntilChanged()
                .shareIn(ioScope, SharingStarted.WhileSubscribed(5.seconds), 1)
        }

    /** [getRange] of the device [serial]. */
    fun flowForDevice(serial: DeviceSerial): Flow<TimeSpan?> = getRange(serial.value)
}
