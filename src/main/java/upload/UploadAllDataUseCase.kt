package upload

import device.sync.UploadDeviceUseCase
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.resp.NoDeviceInfoErr
import kotlinx.coroutines.flow.firstOrNull
import log.AppLog
import repository.AppTimerRepository
import repository.DeviceRepository
import repository.PkgRepository
import repository.UsageEventRepository
import result.Result
import session.UploadSession

/**
 * Uploads everything this device keeps for the other devices of the account: the device itself,
 * its usage events and its app timers. The dirty flags of the repositories are only logged; every
 * upload runs whatever their values.
 */
class UploadAllDataUseCase(
    private val deviceRepository: DeviceRepository,
    private val usageEventRepository: UsageEventRepository,
    private val appTimerRepository: AppTimerRepository,
    private val pkgRepository: PkgRepository,
    private val uploadDeviceUseCase: UploadDeviceUseCase,
    /** Uploads the usage events within the session; its failure skips the timer upload. */
    private val usageUploader: suspend (UploadSession) -> Result<*>,
    /** Uploads the app timers within the session. */
    private val appTimerUploader: suspend (UploadSession) -> Result<*>
) {
    /**
     * Returns the first failure of the usage or timer upload, else the timer upload's result. The
     * device upload's result is not checked.
     */
    suspend fun resumeSync(): Result<*> {
        val model: DeviceModel? = deviceRepository.getMyDevice().firstOrNull()
        val id = model?.id ?: return NoDeviceInfoErr<Any>("id").log()
        AppLog.write(TAG, "================================UploadAllData===================================")
        val maskedId = AppLog.mask(id)
        val isUploadDevice = deviceRepository.isDirty()
        val isUploadUsg = usageEventRepository.isDirty()
        val isUploadTimer = appTimerRepository.isDirty()
        val isUploadPkg = pkgRepository.isDirty()
        AppLog.write(
            TAG,
            " -> upload to sync $maskedId device: isUploadDevice[$isUploadDevice] isUploadUsg[$isUploadUsg] isUploadTimer[$isUploadTimer] isUploadPkg[$isUploadPkg]"
        )
        AppLog.write(TAG, "================================================================================")
        // One session is shared by the usage and the timer upload and is closed after both; a
        // close error after a failure does not replace the failure.
        return UploadSession(999).use { session ->
            uploadDeviceUseCase.uploadDevice()
            val usageResult = usageUploader(session)
            if (usageResult.isErr()) usageResult else appTimerUploader(session)
        }
    }

    companion object {
        private const val TAG = "UploadAllDataUseCase"
    }
}
