package app.sync

import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.device.isMyDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.combine
import repository.DeviceRepository
import repository.TimeTrackingRepository
import java.util.TimeZone

/**
 * Current time for a device. For other devices than MY_SERIAL the time is combined with
 * the time zone of that device.
 */
class DeviceTimeProvider(
    val timeRepository: TimeTrackingRepository,
    val deviceRepository: DeviceRepository
) {
    fun getCurrentTimeForMyDevice(): Flow<Long> {
        return getCurrentTimeBySerial(serial=DeviceSerial.MY_SERIAL)
    }
    fun getCurrentTimeBySerial(serial: DeviceSerial): Flow<Long> {
        // For this device the repository time is returned unchanged.
        return if(serial.isMyDevice()) {
            timeRepository.getCurrentTime()
        } else {
            // The result is the local wall time minus timeOfChange in the other device's zone.
            // Both offsets are taken at the current instant, not at timeOfChange.
            combine(
                deviceRepository.getTimeZoneBySerial(serial).asFlow(),
                timeRepository.getCurrentTime()
            ) { prevTimeZone, timeOfChange ->
                val currentTime: Long = System.currentTimeMillis()
                (currentTime + TimeZone.getDefault().getOffset(currentTime)) -
                    (timeOfChange + TimeZone.getTimeZone(prevTimeZone).getOffset(currentTime))
            }
        }
    }
}
