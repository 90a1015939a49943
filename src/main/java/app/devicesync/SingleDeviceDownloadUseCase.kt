/*
 * Downloads data for one device after a push about it. A push is dropped if the same device id had
 * an accepted push less than 5000 ms earlier; this is tracked in a map shared by all instances.
 * Otherwise the device list is synced and the stored device is read. The server copy with the same
 * id is then passed, along with the pushed device, to DeviceDownloader.downloadAllData.
 */
package app.devicesync

import app.datetime.Moment
import app.logging2.LogHelper
import repository.DeviceRepository
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.device.injectSerial
import com.samsung.android.forest.domain.res.toModels
import com.samsung.android.forest.domain.resp.NoDeviceInfoErr
import com.samsung.android.forest.domain.resp.NoNeedToDownload
import common.HashCombiner
import device.sync.SyncDevicesUseCase
import java.util.concurrent.ConcurrentHashMap

private const val keyword = "DownloadAllDataForSingleDeviceUseCase"

class SingleDeviceDownloadUseCase(
    private val deviceRepository: DeviceRepository,
    private val syncDevicesUseCase: SyncDevicesUseCase,
    private val deviceDownloader: DeviceDownloader
) {
    companion object {
        /**
         * Maps a device id to the time of its last accepted push.
         */
        val inFlightTimestamps = ConcurrentHashMap<String, Moment>()
    }

    suspend fun downloadDeviceData(device: DeviceModel) = run download@{
        val pushDeviceId = device.id ?: return@download HashCombiner.missing("id")

        // a push for the same device within 5000 ms of the last one is skipped
        synchronized(this@SingleDeviceDownloadUseCase) {
            // A device's first push has no earlier one to be within 5000 ms of.
            val elapsedTimeSinceLastPush = inFlightTimestamps[pushDeviceId]?.untilNow()?.toMillis() ?: Long.MAX_VALUE

            // Only accepted pushes update the time. With one at t, a push at t+3000 is skipped,
            // and one at t+6000 runs and resets the time.
            if (elapsedTimeSinceLastPush < 5000L) {
                LogHelper.warnTagged(keyword, " ==> oh! push already arrived for $pushDeviceId within 5000ms! skip downloading.")
                return@download NoNeedToDownload(null).log()
            } else {
                inFlightTimestamps[pushDeviceId] = Moment.now("UTC")
            }
        }

        val syncResult = syncDevicesUseCase.syncDevices()
        // A sync error is returned before anything is read or downloaded.
        if (syncResult.isErr) return@download syncResult
        val dbDevice = deviceRepository.getDeviceById(pushDeviceId)
            ?: return@download NoDeviceInfoErr("devicesFromDb")

        val rlDevices = syncResult.value!!.toModels()
            .injectSerial(listOf(dbDevice))

        // If the synced list has no device with the pushed id, the new list passed on is empty.
        val pushedDeviceFromDb = listOfNotNull(rlDevices.find {
            it.id == pushDeviceId
        })

        deviceDownloader.downloadAllData(
            previousDevices = listOf(device),
            rtDevices = pushedDeviceFromDb
        )
    }
}
