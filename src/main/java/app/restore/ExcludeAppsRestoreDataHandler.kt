/*
 * Filters restored excluded-app candidates down to the packages installed on this device and
 * passes them on as an ExcludedPkgsModel; resetData only clears the stored candidates, and
 * repository gives the base class the excluded-packages repository.
 */
package app.restore

import app.logging2.LogHelper
import app.pkg.usecase.GetAllPkgUseCase
import app.receiver2.AppTaskHandler
import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel
import kotlinx.coroutines.flow.first
import repository.ExcludedPkgsRepository
import repository.RestoreDataRepository

class ExcludeAppsRestoreDataHandler(
    private val excludedPkgRepository: ExcludedPkgsRepository,
    private val getAllPkgUseCase: GetAllPkgUseCase,
    private val excludedPkgUpdater: AppTaskHandler,
) : RestoreDataHandler("ExcludeAppsRestoreDataHandler") {


    override suspend fun applyCandidateData(event: Map<String, String>) {
        LogHelper.info("ExcludeAppsRestoreDataHandler", "applyCandidateData()")
        val candidatePackages =
            (getCandidateData() as CharSequence).split("\u0019").dropLastWhile { it.isEmpty() }
        val installedPkgList = getAllPkgUseCase.forMyDevice().first()
        // toSet drops duplicate names.
        val excludedPkgs = candidatePackages.filter { installedPkgList.contains(it) }.toSet()
        val excludedPkgModel = ExcludedPkgsModel(excludedPkgs)
        excludedPkgUpdater.setExcludedPkgs(excludedPkgModel)
    }

    override val repository: RestoreDataRepository get() = excludedPkgRepository

    override suspend fun resetData() {
        LogHelper.info("ExcludeAppsRestoreDataHandler", "resetData()")
        excludedPkgRepository.resetCandidateData()
    }
}
