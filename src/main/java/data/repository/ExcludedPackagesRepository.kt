/*
 * Keeps the driving excluded-package list as a difference from the found packages: only packages
 * whose state differs from the found set are stored in drivingCustomizedApp. Reading takes the
 * symmetric difference of the found and stored packages, which restores the chosen set, and then
 * keeps only names present in the package cache. Writing takes a one-time snapshot of the found
 * packages and works out which entries to store.
 */
package data.repository

import com.samsung.android.forest.data.datasource.local.database.entity.DrivingExcludedPkgEntity
import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel
import app.dao.DrivingCustomizedAppDao
import app.dao.FoundPackagesDao
import app.dao.DrivingCustomizedAppDao_Impl
import repository.ExcludedPackagesProvider
import repository.PkgCacheRepository
import androidx.room.coroutines.createFlow
import app.forest.queries.DatabaseQueries
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

class ExcludedPackagesRepository(
    val customizedAppDao: DrivingCustomizedAppDao,
    val foundPackageDao: FoundPackagesDao,
    val excludedPkgSource: PkgCacheRepository
) : ExcludedPackagesProvider {

    override fun getExcludedPackages(): Flow<List<String>> {
        // Emits only after all three sources have emitted once. A found (default) package and a
        // customized one toggle each other, as setExcludedPackages stores them; only installed
        // packages are listed.
        return combine(
            createFlow(foundPackageDao.database, false, arrayOf("foundPackages"), DatabaseQueries(18)),
            excludedPkgSource.getPkgs(),
            createFlow((customizedAppDao as DrivingCustomizedAppDao_Impl).database, false, arrayOf("drivingCustomizedApp"), DatabaseQueries(7))
        ) { foundPackages, defaultExcludedPkgs, customizedExcludedPkgs ->
            val found = (foundPackages as List<String>).toSet()
            val customized = (customizedExcludedPkgs as List<String>).toSet()
            // A null cache list gives an empty set, so every package is filtered out and an empty
            // list is emitted.
            val installed = defaultExcludedPkgs.orEmpty().map { it.pkgName }.toSet()
            ((found - customized) + (customized - found)).filter { it in installed }
        }
    }

    override suspend fun setExcludedPackages(excludedGroup: ExcludedPkgsModel) {
        val foundPkgs = createFlow(foundPackageDao.database, false, arrayOf("foundPackages"), DatabaseQueries(18)).first() as List<String>
        // Example: found [a, b] and chosen {b, c} give customized [c]. Then a is added because it
        // is found but not chosen, so [c, a] is stored. Reading back gives ({a, b} − {c, a}) +
        // ({c, a} − {a, b}) = {b, c}.
        val customizedExcludedPkgs = excludedGroup.pkgNames.filter { it !in foundPkgs }

        // Stored entries are the packages whose state differs from the found packages.
        val packageNamesToCustomize = customizedExcludedPkgs + foundPkgs.filter { !excludedGroup.contains(it) }

        val entities = packageNamesToCustomize.map { DrivingExcludedPkgEntity(packageName = it) }
        customizedAppDao.replaceAll(entities)
    }

}
