/*
 * Runs a full data sync for the device at most once per ten seconds. A mutex in the companion
 * object serializes the sync across every instance. The previous sync time comes from the
 * registration repository, and if fewer than ten seconds have passed, a wait result carrying the
 * remaining seconds is returned. Otherwise unregistration runs, then the upload, and the new
 * timestamp is written only if the combined outcome succeeds.
 */
package app.devicesync

import upload.UploadAllDataUseCase
import app.core.AppTaskHost
import app.logging2.CallTrace
import app.logging2.LogHelper
import app.datetime.DateHelper
import repository.MdeRegistrationRepository
import result.Outcome
import com.samsung.android.forest.domain.resp.WaitForFullSyncInterval
import kotlinx.coroutines.sync.Mutex
import java.time.temporal.ChronoUnit

class FullSyncUseCase(
    private val mdeStateRepository: MdeRegistrationRepository,
    private val dataRepository: AppTaskHost,
    private val fullSyncer: UploadAllDataUseCase
) {
    companion object {
        private val syncLock = Mutex()
    }

    suspend fun syncAllData(): Outcome<*> {
        // Locking before the try and unlocking in finally releases the lock on every exit,
        // including the early wait return and thrown exceptions; a second caller suspends here
        // until then.
        syncLock.lock()
        try {
            val callTrace = CallTrace()
            callTrace.logError("SyncAllDataForEntireDeviceUseCase", "")
            val fullSyncInterval = 10L

            return callTrace.use {
                val prevSyncTimeStamp = mdeStateRepository.getPrevFullSyncTimeStamp()
                val syncTime = DateHelper.fromEpochMillis(prevSyncTimeStamp)
                val syncTerm = syncTime.untilNow()

                // ChronoUnit.between truncates to whole seconds: a previous sync 4 s ago gives 10
                // - 4 = 6 and a wait result, while one 12 s ago gives -2 and the sync proceeds.
                val timeUntilNextSync = fullSyncInterval - ChronoUnit.SECONDS.between(
                    syncTerm.start.toLocalDateTime(),
                    syncTerm.end.toLocalDateTime()
                )

                if (timeUntilNextSync > 0) {
                    return WaitForFullSyncInterval<Unit>(timeUntilNextSync).log().also {
                        LogHelper.logDebug(
                            "SyncAllDataForEntireDeviceUseCase",
                            "Wait for full sync interval. It's $timeUntilNextSync secs left"
                        )
                    }
                }

                val unRegisterResult = dataRepository.runSuspendUnregister()
                val result = fullSyncer.resumeSync()

                // A failed sync takes precedence over the unregister result
                val finalResult = if (result.isErr()) {
                    result
                } else {
                    unRegisterResult
                }

                // The timestamp is stored only on success, so a failed sync or unregister keeps
                // the old time and the next call is not throttled by this attempt.
                if (finalResult.isSuccess()) {
                    val syncNow = DateHelper.now().toEpochMillisInstant()
                    mdeStateRepository.setPrevFullSyncTimeStamp(syncNow)
                }

                finalResult
            }
        } finally {
            syncLock.unlock()
        }
    }
}
