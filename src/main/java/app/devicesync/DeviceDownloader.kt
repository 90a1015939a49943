/*
 * Works out which devices were added, changed or removed between two device lists and downloads
 * data for each added or changed one. downloadAllData logs both lists and builds a DeviceChangeSet
 * from them. Inside a ClosableJobRunner over the four repositories, it asks buildChangeList for
 * the work list. buildChangeList deletes removed devices at once and returns one download use case
 * per remaining change, each holding this downloader. The downloads then run one after another,
 * and the first error ends the run.
 */
package app.devicesync

import app.apptimer2.CacheDispatcher
import app.devicesync.DownloadAllDataAfterGettingDeviceListUseCase
import app.devicechange.DeviceChange
import app.devicechange.DeviceChangeSet
import app.loader.ClosableJobRunner
import app.logging2.CallTrace
import app.logging2.LogHelper
import app.pkg.usecase.PkgSyncUseCase
import repository.AppTimerRepository
import repository.DeviceRepository
import repository.PkgRepository
import repository.UsageEventRepository
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.resp.Success
import device.sync.DeleteDeviceUseCase

private const val keyword = "DownloadAllDataAfterGettingDeviceList"

class DeviceDownloader(
    val deviceRepository: DeviceRepository,
    val usageRepository: UsageEventRepository,
    val appTimerRepository: AppTimerRepository,
    val installedPkgsRepository: PkgRepository,
    val pkgSyncUseCase: PkgSyncUseCase,
    val usageDataDownloader: UsageDataDownloader,
    val appTimerDownloader: CacheDispatcher,
    val deleteDeviceUseCase: DeleteDeviceUseCase
) {

    /**
     * Removed devices are deleted here, before any download runs, and get no entry. Added and
     * changed devices each get one DownloadAllDataAfterGettingDeviceListUseCase.
     */
    suspend fun buildChangeList(
        changes: DeviceChangeSet
    ): ArrayList<DownloadAllDataAfterGettingDeviceListUseCase> {
        val downloads = arrayListOf<DownloadAllDataAfterGettingDeviceListUseCase>()

        changes.removedDevices.forEach {
            deleteDeviceUseCase.deleteDevice(it)
        }

        // Added devices go into the list before changed ones, so their downloads run first.
        changes.addedDevices
            .forEach {
                // an added device is compared against a copy of itself with these values cleared
                val beforeAdd = it.copy(usageSyncTimestamp = 0, appTimerSyncTimestamp = 0, pkgSyncTimestamp = 0)
                // The before side of the pair is the device with its usage, app timer and package
                // sync timestamps set to 0.
                downloads.add(DownloadAllDataAfterGettingDeviceListUseCase(this, DeviceChange(beforeAdd, it)))
            }

        changes.changedDevices.forEach {
            downloads.add(DownloadAllDataAfterGettingDeviceListUseCase(this, it))
        }

        return downloads
    }

    suspend fun downloadAllData(
        previousDevices: List<DeviceModel>,
        rtDevices: List<DeviceModel>
    ) = CallTrace().also { it.logError(keyword, "") }.use trace@{
        LogHelper.infoTagged(keyword, "===========================DownloadAllDataForDevices======================")
        previousDevices.forEach {
            LogHelper.infoTagged(keyword, "old $it")
        }
        LogHelper.infoTagged(keyword, "-----------------------------------------VS-------------------------------------")
        rtDevices.forEach {
            LogHelper.infoTagged(keyword, "new $it")
        }
        LogHelper.infoTagged(keyword, "================================================================================")

        // Building the change list, which also deletes removed devices, happens inside this block,
        // as do all downloads.
        ClosableJobRunner(
            listOf(
                deviceRepository, usageRepository, appTimerRepository, installedPkgsRepository
            )
        ).use {
            val deltaChanges = buildChangeList(
                DeviceChangeSet(previousDevices, rtDevices)
            )

            deltaChanges.forEach { download ->
                val dlRslt = download.downloadAllData()
                        .log()
                // Downloads after a failed one do not run, and the failed result is returned as it
                // is.
                if (dlRslt.isErr) return@trace dlRslt
            }
        }

        // Reached when every download succeeded or there was nothing to download.
        Success(null)
    }
}
