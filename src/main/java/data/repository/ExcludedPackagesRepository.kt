package data.repository

import com.samsung.android.forest.data.datasource.local.database.entity.DrivingExcludedPkgEntity
import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel
import app.dao.DrivingCustomizedAppDao
import app.dao.FoundPackagesDao
import app.db.DbCalls
import repository.ExcludedPackagesProvider
import repository.PkgCacheRepository
import app.flow.DbFlows
import app.query.QueryBlock
import app.write.WriteBlock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

class ExcludedPackagesRepository(
    val customizedAppDao: DrivingCustomizedAppDao,
    val foundPackageDao: FoundPackagesDao,
    val excludedPkgSource: PkgCacheRepository
) : ExcludedPackagesProvider {

    override fun getExcludedPackages(): Flow<List<String>> {
        // Emits only after all three sources have emitted once, and any change to foundPackages
        // also triggers a new emission. Duplicates between the two lists are kept.
        return combine(
            DbFlows.createFlow(foundPackageDao.database, false, arrayOf("foundPackages"), QueryBlock(18)),
            excludedPkgSource.getPkgs(),
            DbFlows.createFlow(customizedAppDao.database, false, arrayOf("drivingCustomizedApp"), QueryBlock(7))
        ) { foundPackages, defaultExcludedPkgs, customizedExcludedPkgs ->
            defaultExcludedPkgs + customizedExcludedPkgs
        }
    }

    override suspend fun setExcludedPackages(excludedGroup: ExcludedPkgsModel) {
        // This reads one snapshot of the found packages, not a live stream.
        val foundPkgs = DbFlows.createFlow(foundPackageDao.database, false, arrayOf("foundPackages"), QueryBlock(18)).first()
        // Example: selected {a, b} with found {b, c} gives {a} here, then {c} is added, so [a, c]
        // is stored.
        val customizedExcludedPkgs = excludedGroup.pkgNames.filter { it !in foundPkgs }

        // Stored entries are the packages whose state differs from the found packages.
        val packageNamesToCustomize = customizedExcludedPkgs + foundPkgs.filter { !excludedGroup.contains(it) }

        val entities = packageNamesToCustomize.map { DrivingExcludedPkgEntity(packageName = it) }
        // All entities are written in a single transaction on the customized-app database.
        DbCalls.runInTransaction(customizedAppDao.database, WriteBlock(19, customizedAppDao, entities))
    }

}
