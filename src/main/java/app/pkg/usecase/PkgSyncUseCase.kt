/*
 * Downloads one device's package list through PkgRepository and replaces that device's stored list
 * with it. Each package gets a category row ensured before its model is inserted, and the device's
 * sync time is updated last, inside the ref-counted set's scope.
 */
package app.pkg.usecase

import app.disposable.RefCountedSet
import result.Result
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.res.DownloadPkgsRes
import com.samsung.android.forest.domain.res.toModel
import common.HashCombiner
import repository.DeviceRepository
import repository.PkgCategoryRepository
import repository.PkgRepository
import scope.runScoped

class PkgSyncUseCase constructor(
    val pkgsRepository: PkgRepository,
    val deviceRepository: DeviceRepository,
    val pkgCategoryRepository: PkgCategoryRepository,
) {
    suspend operator fun invoke(deviceModel: DeviceModel, refCountedSet: RefCountedSet): Result<DownloadPkgsRes> {
        // Without a serial or an id, nothing is downloaded or changed, and a missing-field error
        // is returned.
        val serial = deviceModel.serial ?: return HashCombiner.missingFieldError("serial")
        val id = deviceModel.id ?: return HashCombiner.missingFieldError("id")
        val downloadResult = pkgsRepository.downloadPkgsOnly(id)
        if (downloadResult.logIfErr()) return downloadResult

        val it = downloadResult.value ?: return downloadResult

        // The old rows are deleted before the new ones are inserted, so the stored list is
        // replaced rather than merged.
        pkgsRepository.deleteAllBy(serial)
        val list = it.appList.map { pkg ->
            pkgCategoryRepository.getOrInsertPkgCategoryByName(pkg.packageName)
            pkg.toModel()
        }
        pkgsRepository.insertPkgs(serial, list) //인서트

        refCountedSet.runScoped {
            deviceRepository.updatePkgsSyncTime(serial, it.syncTime)
        }
        return downloadResult
    }
}
