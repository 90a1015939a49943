/*
 * Stores a sync response's time on this device's record, and dataType chooses which sync time is
 * stored. The repository and response arrive untyped, and each branch casts both to the types that
 * match its code, so a mismatched pair throws ClassCastException. Codes 0 and 1 set the app timer
 * sync time, codes 2 and 3 set the package sync time, and 4 and every other value set the usage
 * sync time.
 */
package app.timer

import app.apptimer2.CacheDispatcher
import app.apptimer2.DataHolder
import app.apptimer2.ProxyDispatcher
import app.apptimer2.UploadPkgsHandler
import app.pkg.usecase.PkgSyncUseCase
import app.topic.TopicOperationQueue
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.res.DownloadAppTimerRes
import com.samsung.android.forest.domain.res.DownloadPkgsRes
import com.samsung.android.forest.domain.res.DownloadUsageDataRes
import com.samsung.android.forest.domain.res.UploadAppTimersRes
import com.samsung.android.forest.domain.res.UploadPkgsRes
import com.samsung.android.forest.domain.res.UploadUsageDataRes

/**
 * Code 4 expects the device repository itself, while the other codes expect an object that holds
 * one as deviceRepository.
 */
class SyncTimeUpdater(
    private val repository: Any,
    private val serial: DeviceSerial,
    private val syncResponse: Any,
    private val dataType: Int
) {
    /**
     * Only the else branch converts its time with toUtc before storing it.
     */
    suspend fun update() {
        // Any value outside 0 to 4 falls to the else branch and is handled as a usage upload.
        when (dataType) {
            // download app timers
            0 -> {
                (repository as CacheDispatcher).deviceRepository.updateAppTimerSyncTime(
                    serial,
                    (syncResponse as DownloadAppTimerRes).syncTime
                )
            }

            // upload app timers
            1 -> {
                (repository as ProxyDispatcher).deviceRepository.updateAppTimerSyncTime(
                    serial,
                    (syncResponse as UploadAppTimersRes).syncTime
                )
            }

            // download packages
            2 -> {
                (repository as PkgSyncUseCase).deviceRepository.updatePkgsSyncTime(
                    serial,
                    (syncResponse as DownloadPkgsRes).syncTime
                )
            }

            // upload packages
            3 -> {
                (repository as UploadPkgsHandler).deviceRepository.updatePkgsSyncTime(
                    serial,
                    (syncResponse as UploadPkgsRes).syncTime
                )
            }

            // download usage data
            4 -> {
                // The usage download (data's UsageDataDownloader) passes its device repository.
                (repository as repository.DeviceRepository).updateUsageSyncTime(
                    serial,
                    (syncResponse as DownloadUsageDataRes).syncTime
                )
            }

            else -> {
                (repository as TopicOperationQueue).deviceRepository.updateUsageSyncTime(
                    serial,
                    (syncResponse as UploadUsageDataRes).syncTime.toUtc()
                )
            }
        }
    }
}
