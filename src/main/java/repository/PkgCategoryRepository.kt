package repository

import kotlinx.coroutines.flow.Flow
import com.samsung.android.forest.domain.model.pkg.PkgCategoryModel

interface PkgCategoryRepository {
    /**
     * Looks up categories by name, inserting any missing names, either in batch or one at a time.
     */
    suspend fun getOrInsertPkgCategoriesByNames(list: List<String>): List<PkgCategoryModel>
    suspend fun getOrInsertPkgCategoryByName(pkgName: String): PkgCategoryModel?
    fun getPkgCategoryByNames(list: List<String>): Flow<List<PkgCategoryModel>>
    suspend fun setPkgCategory(categories: List<PkgCategoryModel>)
}
