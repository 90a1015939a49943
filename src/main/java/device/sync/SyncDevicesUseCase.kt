/*
 * Brings the local device list in line with the server. syncDevices downloads the devices. An
 * error is returned as is, after all remote data is cleared if that error is DeviceNotFoundErr.
 * Devices that compareModel reports as removed are deleted, and then older usage events of the
 * other devices are dropped.
 */
package device.sync

import repository.DeviceRepository
import repository.UsageEventRepository
import result.Result
import app.datetime.DateHelper
import app.devicesync.ClearRemoteDataUseCase
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.res.DownloadDevicesRes
import com.samsung.android.forest.domain.res.toModels
import com.samsung.android.forest.domain.resp.BodyIsEmpty
import com.samsung.android.forest.domain.resp.DeviceNotFoundErr

class SyncDevicesUseCase(
    private val deviceRepository: DeviceRepository,
    private val usageEventRepository: UsageEventRepository,
    private val deleteDeviceUseCase: DeleteDeviceUseCase,
    private val clearRemoteDataUseCase: ClearRemoteDataUseCase
) {
    suspend fun syncDevices(): Result<DownloadDevicesRes> {
        val downloadResult = deviceRepository.downloadDevices().log()
        if (downloadResult.isErr()) {
            if (downloadResult is DeviceNotFoundErr) {
                clearRemoteDataUseCase.clearAllRemoteData()
            }
            return downloadResult
        }

        // A null body ends the sync with a logged BodyIsEmpty, before any local changes.
        val body = downloadResult.value as DownloadDevicesRes? ?: return BodyIsEmpty<DownloadDevicesRes>().log()
        val devicesToDelete =
            deviceRepository.compareModel(body.toModels()).removedModels()

        for (device in devicesToDelete) {
            // Each deletion's Result is discarded, so the loop goes on regardless of the outcome.
            deleteDeviceUseCase.deleteDevice(device)
        }

        val devices = deviceRepository.getAll()
        // Drop usage events of other devices recorded before their sync start
        for (deviceModel in devices.filter { it.serial != null && it.serial != DeviceSerial.MY_SERIAL }) {
            // For example, with startSyncTimestamp 5000, events dated from epoch 0 up to 5000 ms
            // are removed for that serial.
            usageEventRepository.deleteUsageEventsWithin(
                deviceModel.serial!!,
                DateHelper.fromEpochMillis(0),
                DateHelper.fromEpochMillis(deviceModel.startSyncTimestamp)
            )
        }

        // The download result itself is returned, not the outcome of the cleanup.
        return downloadResult
    }
}
