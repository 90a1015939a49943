/*
 * Saves a new push token on this device's stored record, and skips the write when the token is
 * unchanged or no record exists.
 */
package device.push

import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlinx.coroutines.flow.first
import repository.DeviceRepository

class PushTokenUpdater(
    private val deviceRepository: DeviceRepository,
    private val tokenProvider: DevicePushTokenReader
) {

    suspend fun refreshPushToken(newToken: String) {
        val currentToken = tokenProvider.getPushToken()
        // A null stored token reads as empty here, so an empty newToken writes nothing.
        if (currentToken == newToken) {
            return
        }

        val myDevice = deviceRepository.getDeviceBySerial(DeviceSerial.MY_SERIAL).first() ?: return
        val updatedDevice = myDevice.copy(pushToken = newToken)
        deviceRepository.updateDevice(updatedDevice)
    }

}
