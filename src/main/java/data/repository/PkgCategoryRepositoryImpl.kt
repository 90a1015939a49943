/*
 * Resolves package categories through an ordered array of lookup stages and writes results back to
 * earlier stages. A batch lookup, serialized by a mutex, offers names to the stages in order, each
 * stage seeing only names not yet resolved, and marks leftovers NOT_RESTORED. Entries are grouped
 * by category id, and each group goes to every stage below that id. Direct writes reuse this path
 * as if from stage 2, while the flow query reads only the DAO.
 */
package data.repository

import app.dao.FoundPackagesDao
import app.logging2.LogHelper
import app.support.CommonHelpers
import com.samsung.android.forest.domain.model.pkg.PkgCategoryModel
import repository.PkgCategoryRepository
import app.dao.getPkgCategoryByNames
import com.samsung.android.forest.domain.type.PkgCategoryType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PkgCategoryRepositoryImpl(
    private val pkgCategoryDao: FoundPackagesDao,
    collectionStages: Array<CommonHelpers>
) : PkgCategoryRepository {
    private val mutex = Mutex()
    private val stages = collectionStages
    override suspend fun getOrInsertPkgCategoriesByNames(list: List<String>): List<PkgCategoryModel> {
        if (list.isEmpty()) return emptyList()
        LogHelper.infoTagged("PkgCategoryRepositoryImpl", "getOrInsertPkgCategoriesByNames lock before")
        // The lock keeps one call's lookup and write-back from interleaving with another's;
        // results come back in stage order, not input order.
        return mutex.withLock {
            LogHelper.infoTagged("PkgCategoryRepositoryImpl", "getOrInsertPkgCategoriesByNames lock start")
            val entries = queryCategoryModels(list)
            processCategoryMap(
                entries.groupBy {
                    it.categoryId
                }
            )
            entries
        }.also {
            LogHelper.infoTagged("PkgCategoryRepositoryImpl", "getOrInsertPkgCategoriesByNames lock end")
        }.map {
            it.category
        }
    }

    private suspend fun processCategoryMap(map: Map<Int, List<PkgCategoryEntry>>) {
        for ((groupId, list) in map) {
            applyStagesFrom(groupId, list)
        }
    }

    private suspend fun queryCategoryModels(pkgNames: List<String>): List<PkgCategoryEntry> {
        val remaining = pkgNames.toMutableSet()
        val models = mutableListOf<PkgCategoryEntry>()

        for ((stageIndex, stage) in stages.withIndex()) {
            val foundCategories = stage.collectCategories(
                remaining.toList()
            ).filter {
                // A NOT_RESTORED answer is discarded, so the name stays in remaining and later
                // stages get a chance at it.
                it.categoryType != PkgCategoryType.NOT_RESTORED
            }

            foundCategories.forEach {
                remaining.remove(it.pkgName)
            }

            models += foundCategories.map {
                PkgCategoryEntry(it, stageIndex)
            }
        }
        // Names no stage resolved are reported as NOT_RESTORED; for [a, b, c], where stage 0
        // returns a and stage 1 returns b, that is c. Because remaining is a set, a duplicated
        // input name yields one entry.
        remaining.forEach { pkg ->
            models += PkgCategoryEntry(
                PkgCategoryModel(pkg, PkgCategoryType.NOT_RESTORED),
                0 // first queryer
            )
        }
        return models
    }

    private suspend fun applyStagesFrom(ownerIdx: Int, modelList: List<PkgCategoryEntry>) {
        // Walks downward from the stage just below ownerIdx: ownerIdx 2 calls stages 1 then 0, and
        // ownerIdx 0 calls none.
        for (i in ownerIdx - 1 downTo 0) {
            stages[i].handleCategories(modelList.map { it.category })
        }
    }

    override suspend fun getOrInsertPkgCategoryByName(pkgName: String): PkgCategoryModel? {
        return getOrInsertPkgCategoriesByNames(listOf(pkgName)).firstOrNull()
    }

    override fun getPkgCategoryByNames(list: List<String>): Flow<List<PkgCategoryModel>> {
        return pkgCategoryDao.getPkgCategoryByNames(list).map { entities ->
            entities.map { PkgCategoryModel(it.pkgName, it.categoryType) }
        }
    }

    override suspend fun setPkgCategory(categories: List<PkgCategoryModel>) {
        applyStagesFrom(2, categories.map { PkgCategoryEntry(it, 2) })
    }
}
