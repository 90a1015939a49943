/*
 * Reads the push token of the device stored under MY_SERIAL from the repository's first emission,
 * and returns an empty string when there is no device or no token.
 */
package device.push

import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlinx.coroutines.flow.first
import repository.DeviceRepository

class DevicePushTokenReader(
    private val deviceRepository: DeviceRepository
) {

    suspend fun getPushToken() : String {
        return deviceRepository.getDeviceBySerial(DeviceSerial.MY_SERIAL).first()?.pushToken.orEmpty()
    }

}
