/*
 * Removes every locally stored record for one device. deleteDevice first checks that the model has
 * an id and a serial, and it refuses the device's own serial. It then logs the removal with the id
 * masked and clears usage events, app timers, installed packages and finally the device rows, all
 * keyed by serial.
 */
package device.sync

import errors.missingFieldErr
import repository.AppTimerRepository
import repository.DeviceRepository
import repository.PkgRepository
import repository.UsageEventRepository
import result.Result
import app.logging2.LogHelper
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.resp.Success
import com.samsung.android.forest.domain.resp.YouCantDoItWithMyDevice

class DeleteDeviceUseCase(
    private val appTimerRepository: AppTimerRepository,
    private val deviceRepository: DeviceRepository,
    private val installedPkgsRepository: PkgRepository,
    private val usageEventRepository: UsageEventRepository,
) {
    suspend fun deleteDevice(deviceModel: DeviceModel): Result<Nothing?> {
        // Either missing field returns an error before anything is deleted. The id is used only in
        // the log line.
        val deviceId = deviceModel.id ?: return missingFieldErr("id")
        val serial = deviceModel.serial ?: return missingFieldErr("serial")

        // This device's own records can't be removed here. The refusal is logged and returned as
        // the result.
        if (serial == DeviceSerial.MY_SERIAL) {
            return YouCantDoItWithMyDevice<Nothing?>().log()
        }

        LogHelper.infoTagged(
            "DeleteDeviceInLocalDb",
            "device[${LogHelper.mask(deviceId)}:${deviceModel.serial}] will be removed."
        )

        usageEventRepository.deleteAllBy(serial)
        appTimerRepository.deleteAllBy(serial)
        installedPkgsRepository.deleteAllBy(serial)
        deviceRepository.deleteAllBy(serial)

        return Success(null)
    }
}
