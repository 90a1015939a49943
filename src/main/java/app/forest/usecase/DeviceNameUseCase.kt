/*
 * Renames this device by reading the first device the repository emits for DeviceSerial.MY_SERIAL
 * and saving a copy with the new name.
 */
package app.forest.usecase

import com.samsung.android.forest.domain.model.device.DeviceSerial
import repository.DeviceRepository
import kotlinx.coroutines.flow.first

class DeviceNameUseCase(private val deviceRepository: DeviceRepository) {
    suspend fun updateDeviceName(name: String) {
        val device =
            deviceRepository.getDeviceBySerial(DeviceSerial.MY_SERIAL).first() ?: return
        deviceRepository.updateDevice(device.copy(deviceName = name))
    }
}
