/*
 * Stores and reads package-to-category mappings either in a concurrent map or through a DAO. The
 * constructor that built the instance fixes the mode. That mode decides every branch and the type
 * that storage is cast to, so the two must stay paired. Models carry a category type, while
 * database rows carry only its id, converted with getCategoryById on read and categoryType.id on
 * write.
 */
package app.pkgdata

import app.dao.FoundPackagesDao
import app.dao.QueryBlock
import app.support.CommonHelpers
import androidx.room.util.performSuspending
import com.samsung.android.forest.data.datasource.local.database.entity.PkgCategoryEntity
import com.samsung.android.forest.data.datasource.remote.MdeRequestFunction
import com.samsung.android.forest.domain.model.pkg.PkgCategoryModel
import com.samsung.android.forest.domain.type.PkgCategoryType
import kotlinx.coroutines.flow.first
import java.util.concurrent.ConcurrentHashMap

/** Category repository kept either in memory (mode 0) or in the database through a DAO (mode 1). */
class PkgCategoryRepository private constructor(
    val mode: Int,
    val storage: Any,
) : CommonHelpers() {
    // In-memory constructor
    constructor() : this(
        mode = 0,
        storage = ConcurrentHashMap<String, PkgCategoryModel>(),
    )

    // Database constructor
    constructor(dao: FoundPackagesDao) : this(
        mode = 1,
        storage = dao,
    )

    /**
     * Mode 1 takes only the first value the DAO's flow emits, so the result is a one-time snapshot
     * and does not follow later changes. Every other mode defers to the parent class.
     */
    override suspend fun collectCategories(pkgNames: List<String>): List<PkgCategoryModel> =
        when (mode) {
            1 -> (storage as FoundPackagesDao)
                .queryByNames(pkgNames)
                .first().let { it as List<PkgCategoryEntity> }
                .map { entity ->
                    PkgCategoryModel(entity.name, PkgCategoryType.getCategoryById(entity.categoryId))
                }
            else -> super.collectCategories(pkgNames)
        }

    override suspend fun loadCategory(pkgName: String): PkgCategoryModel? =
        when (mode) {
            // Returns null when the package has no entry. The database branch also yields null
            // when its lookup finds no row.
            0 -> (storage as ConcurrentHashMap<String, PkgCategoryModel>)[pkgName]
            else ->
                performSuspending((storage as FoundPackagesDao).database, true, false, MdeRequestFunction(pkgName, 6))
                    .let { it as PkgCategoryEntity? }?.let { PkgCategoryModel(it.name, PkgCategoryType.getCategoryById(it.categoryId)) }
        }

    override suspend fun handleCategories(models: List<PkgCategoryModel>) {
        when (mode) {
            // Later models overwrite earlier ones with the same pkgName. For two models both named
            // "a", the map keeps the second.
            0 -> models.forEach { (storage as ConcurrentHashMap<String, PkgCategoryModel>)[it.pkgName] = it }
            else -> {
                val dept = storage as FoundPackagesDao
                performSuspending(
                    dept.database,
                    false,
                    true,
                    QueryBlock(
                        1,
                        dept,
                        models.map { PkgCategoryEntity(it.pkgName, it.categoryType.id) },
                    ),
                )
            }
        }
    }
}
