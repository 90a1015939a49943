/*
 * Exposes the stored set of excluded package names as a flow of ExcludedPkgsModel and writes a
 * model back as one full replacement through the DAO. It also keeps restore bookkeeping under two
 * RestoreKey entries in PersistenceDataSource: the candidate restore data and the external-event
 * marker. resetCandidateData clears both together. The validity checks are left to ForestUtils,
 * which gets either the stored marker string or this repository itself.
 */
package data.repository

import app.category2.ForestUtils
import app.dao.SettingsExcludedAppDao
import app.dao.getPkgNames
import app.logging2.LogHelper
import app.persistence.PersistenceDataSource
import app.persistence.RestoreKey
import com.samsung.android.forest.data.datasource.local.database.entity.ExcludedPkgEntity
import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel
import repository.ExcludedPkgsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class ExcludedPkgRepository(
    private val excludedPkgDao: SettingsExcludedAppDao,
    private val persistenceDataSource: PersistenceDataSource,
) : ExcludedPkgsRepository {
    /**
     * Each read of this property builds a new mapped flow, and a null DAO emission stays null
     * rather than becoming an empty model.
     */
    override val excludedPkgs: Flow<ExcludedPkgsModel?>
        get() = excludedPkgDao.getPkgNames().map {
            it?.let { excludedPkgs ->
                ExcludedPkgsModel(
                    pkgNames = excludedPkgs.map { excludedPkg ->
                        excludedPkg.pkgName
                    }.toSet())
            }
        }

    override suspend fun setExcludedPkgs(excludedPkgsModel: ExcludedPkgsModel) {
        val pkgs = excludedPkgsModel.pkgNames.map {
            ExcludedPkgEntity(pkgName = it)
        }

        // The whole entity list goes to replaceAll in one call, so an empty model passes an empty
        // list.
        excludedPkgDao.replaceAll(ArrayList<Any>(pkgs))
    }

    override suspend fun getValidExternalEventReceived(): Boolean {
        val result = persistenceDataSource.loadValue<String>(RestoreKey.EXTERNAL_EVENT_RECEIVED)

        return ForestUtils.isValidAppInstallEvent(
            externalEventReceived = result,
            debugTag = "ExcludedPkgRepositoryImpl",
        )
    }

    override suspend fun setExternalEventReceived(isExternalEventReceived: Map<String, String>) {
        // The stored marker is the text false, a space, then the current epoch milliseconds, for
        // example "false 12345".
        val result = "false ${System.currentTimeMillis()}"

        persistenceDataSource.write(RestoreKey.EXTERNAL_EVENT_RECEIVED, result)
    }

    override suspend fun getCandidateRestoreData(): String {
        return persistenceDataSource.loadValue(RestoreKey.BNR_CANDIDATE_DATA)
    }

    override suspend fun setCandidateRestoreData(data: Any) {
        LogHelper.debugTagged("ExcludedPkgRepositoryImpl", "setCandidateRestoreData(): data = $data")
        persistenceDataSource.write(RestoreKey.BNR_CANDIDATE_DATA, data)
    }

    override suspend fun isValidRestoreData(): Boolean {
        // ForestUtils receives this repository itself rather than any values loaded here.
        return ForestUtils.isValidRestoreData(this)
    }

    override suspend fun resetCandidateData() {
        // Both keys return to their defaults in this order, so the candidate data and the event
        // marker are cleared together.
        persistenceDataSource.saveDefault(RestoreKey.BNR_CANDIDATE_DATA)
        persistenceDataSource.saveDefault(RestoreKey.EXTERNAL_EVENT_RECEIVED)
    }

    override suspend fun setRestoreDataCompleted() {
        // unimplemented
    }
}
