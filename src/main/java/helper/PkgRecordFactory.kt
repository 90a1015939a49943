package helper

import app.datetime.Moment
import app.pkg.usecase.PkgLabelUseCase
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.pkg.InstalledPkgModel
import com.samsung.android.forest.domain.resp.NoDeviceInfoErr
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import repository.DeviceRepository
import repository.PkgCacheRepository
import repository.PkgRepository
import result.Result
import session.UploadSession

/**
 * Uploads the packages installed on this device, each with its label, so the app timers
 * uploaded after it can name packages the other devices know. The package repository stores the
 * list and sends it only when it changed since the last upload.
 */
class PkgRecordFactory(
    val deviceRepository: DeviceRepository,
    private val pkgRepository: PkgRepository,
    private val pkgCacheRepository: PkgCacheRepository,
    private val pkgLabelUseCase: PkgLabelUseCase,
) {
    suspend fun sync(session: UploadSession): Result<*> {
        val device = deviceRepository.getMyDevice().firstOrNull()
            ?: return NoDeviceInfoErr<Any>("device").log()
        // The icon URL is only known for packages downloaded from the server, so uploaded
        // records carry none.
        val pkgs = pkgCacheRepository.getPkgs().first().orEmpty().map {
            InstalledPkgModel(it, pkgLabelUseCase.getPkgLabel(it.pkgName, DeviceSerial.MY_SERIAL), "")
        }
        val result = pkgRepository.uploadPkgs(device, Moment.now(null), pkgs)
        session.step { result.log() }
        return result
    }
}
