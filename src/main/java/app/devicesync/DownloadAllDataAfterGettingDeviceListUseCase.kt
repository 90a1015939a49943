/*
 * Brings the local copy up to date with a newer remote device record. deviceChange pairs the
 * current device (first) with the remote one (second). Packages, usage and app timers are
 * downloaded in that order, and each only when its remote sync time is ahead of the local one. All
 * three steps share one RefCountedSet tracker, which is dispatched after the run whether it
 * returns or throws.
 */
package app.devicesync

import app.devicechange.DeviceChange
import app.disposable.RefCountedSet
import app.logging2.LogHelper
import app.result.Result
import com.samsung.android.forest.domain.resp.Success

class DownloadAllDataAfterGettingDeviceListUseCase(
    private val downloader: DeviceDownloader,
    private val deviceChange: DeviceChange
) {
    suspend fun downloadAllData(): Result<*> {
        val currentDevice = deviceChange.first
        val remoteDevice = deviceChange.second

        // The log recomputes the same three due checks the download steps use below, so the two
        // can be compared in the logs.
        LogHelper.info(
            "DownloadAllDataAfterGettingDeviceList",
            " -> download to sync ${LogHelper.mask(remoteDevice.id)} device: " +
                    "isDownloadUsg[${currentDevice.usageSyncTime.isBefore(remoteDevice.usageSyncTime)}] " +
                    "isDownloadTimer[${isAppTimerChanged()}] " +
                    "isDownloadPkg[${currentDevice.pkgSyncTime.isBefore(remoteDevice.pkgSyncTime)}]"
        )

        // The same tracker goes to every download step as its syncObserver, and it must be
        // dispatched exactly once when the run ends.
        val tracker = RefCountedSet(9)
        val result = try {
            run download@{
                // Stays Success when nothing is due. A failed package or usage download is returned
                // at once; otherwise the last step run decides the result.
                var downloadResult: Result<*> = Success(null)
                if(currentDevice.pkgSyncTime.isBefore(remoteDevice.pkgSyncTime)) {
                    downloadResult = downloader.pkgSyncUseCase(remoteDevice, tracker)
                    // A failed package download skips the later downloads
                    if (downloadResult.isErr()) return@download downloadResult
                }

                if(currentDevice.usageSyncTime.isBefore(remoteDevice.usageSyncTime)) {
                    // Only the window between the two usage sync times is requested. For example,
                    // a local time of 100 and a remote time of 250 downloads usage from 100 to
                    // 250.
                    downloadResult = downloader.usageDataDownloader.downloadUsageData(
                        serverDBInfo = remoteDevice,
                        fromTimeInstant = currentDevice.usageSyncTime,
                        toTimeInstant = remoteDevice.usageSyncTime,
                        syncObserver = tracker
                    )
                    // A failed usage download skips the app timer download
                    if (downloadResult.isErr()) return@download downloadResult
                }

                if(isAppTimerChanged()) {
                    downloadResult = downloader.appTimerDownloader.downloadAppTimer(
                        device = remoteDevice,
                        syncObserver = tracker
                    ) as Result<*>
                }
                downloadResult
            }
        } catch (e: Throwable) {
            // Release the tracker but rethrow the original failure
            try {
                tracker.dispatchAll()
            } catch (ignored: Throwable) {
            }
            throw e
        }
        // This is reached only when no exception was thrown, so an Err result still has its
        // tracker dispatched before it is returned.
        tracker.dispatchAll()

        return result
    }

    private fun isAppTimerChanged(): Boolean {
        val currentDevice = deviceChange.first
        val remoteDevice = deviceChange.second

        // A remote timer sync time of zero with a nonzero local time counts as changed. For
        // example, local 5000 and remote 0 returns true here, even though the isBefore check below
        // would report false.
        if (remoteDevice.appTimerSyncTime.epochMillis == 0L)
            if (currentDevice.appTimerSyncTime.epochMillis != 0L)
                return true

        return currentDevice.appTimerSyncTime.isBefore(remoteDevice.appTimerSyncTime)
    }
}
