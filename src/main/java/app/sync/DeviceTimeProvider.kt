package app.sync

import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.device.isMyDevice
import kotlinx.coroutines.flow.Flow
import app.datetime.Moment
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
    fun getCurrentTimeForMyDevice(): Flow<Moment> {
        return getCurrentTimeBySerial(serial=DeviceSerial.MY_SERIAL)
    }
    fun getCurrentTimeBySerial(serial: DeviceSerial): Flow<Moment> {
        // For this device the repository time is returned unchanged.
        return if(serial.isMyDevice()) {
            timeRepository.getCurrentTime()
        } else {
            // The current time as the other device sees it: the same instant in its zone.
            combine(
                deviceRepository.getTimeZoneBySerial(serial),
                timeRepository.getCurrentTime()
            ) { timeZone, currentTime ->
                Moment(currentTime.epochMillis, timeZone)
            }
        }
    }
}
