package app.dao

import com.samsung.android.forest.data.datasource.local.database.entity.PkgCategoryEntity
import com.samsung.android.forest.domain.model.pkg.PkgCategoryModel
import com.samsung.android.forest.domain.type.PkgCategoryType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The stored categories of the packages [names] (unknown packages are left out). */
@Suppress("UNCHECKED_CAST")
fun FoundPackagesDao.getPkgCategoryByNames(names: List<String>): Flow<List<PkgCategoryModel>> =
    (queryByNames(names) as Flow<List<PkgCategoryEntity>>).map { rows ->
        rows.map { PkgCategoryModel(it.name, PkgCategoryType.getCategoryById(it.categoryId)) }
    }
