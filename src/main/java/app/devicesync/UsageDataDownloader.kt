package app.devicesync

import app.datetime.Moment
import app.disposable.RefCountedSet
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.resp.NoDeviceInfoErr
import repository.DeviceRepository
import repository.UsageEventRepository
import result.Result

/**
 * Downloads the usage events another device uploaded. The device's usage sync time moves to the
 * server's once the whole sync run is over ([RefCountedSet] dispatch), so an interrupted run
 * downloads the same range again.
 */
class UsageDataDownloader(
    private val deviceRepository: DeviceRepository,
    private val usageEventRepository: UsageEventRepository,
) {
    suspend fun downloadUsageData(
        serverDBInfo: DeviceModel,
        fromTimeInstant: Moment,
        toTimeInstant: Moment,
        syncObserver: RefCountedSet,
    ): Result<*> {
        val serial = serverDBInfo.serial ?: return NoDeviceInfoErr<Unit>("serial").log()
        val result = usageEventRepository.downloadUsageEvents(serverDBInfo, fromTimeInstant, toTimeInstant)
        if (!result.isErr && result.value != null) {
            syncObserver.register { deviceRepository.updateUsageSyncTime(serial, toTimeInstant) }
        }
        return result
    }
}
