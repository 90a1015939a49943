/*
 * Uploads the device through DeviceRepository and returns that result after calling log on it.
 */
package device.sync

import repository.DeviceRepository
import result.Result

class UploadDeviceUseCase(
    private val deviceRepository: DeviceRepository
) {
    suspend fun uploadDevice(): Result<Nothing?> {
        return deviceRepository.uploadDevice().log()
    }
}
