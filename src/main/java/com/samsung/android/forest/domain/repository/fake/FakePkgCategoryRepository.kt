/*
 * Holds package categories in memory in one shared MutableStateFlow list that every method reads
 * or rewrites, so inserts and replacements made by the suspend methods are re-emitted to
 * collectors of getPkgCategoryByNames.
 */
package com.samsung.android.forest.domain.repository.fake

import com.samsung.android.forest.domain.model.pkg.PkgCategoryModel
import repository.PkgCategoryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class FakePkgCategoryRepository : PkgCategoryRepository {
    val pkgCategoryList = MutableStateFlow(emptyList<PkgCategoryModel>())

    override suspend fun getOrInsertPkgCategoriesByNames(names: List<String>): List<PkgCategoryModel> {
        val currentList = pkgCategoryList.first()
        // The result keeps stored order, not the order of names: stored [b, a] with names [a, b]
        // gives [b, a].
        val result = currentList.filter { names.contains(it.pkgName) }
        // A size match means every requested name is already stored, so nothing is inserted.
        if (result.size == names.size) {
            return result
        }
        val existingNames = result.map { it.pkgName }.toSet()
        // Each new model is built from the name alone and appended after existing entries, in both
        // the stored list and the returned list.
        val toInsert = names
            .filterNot { it in existingNames }
            .map {
                PkgCategoryModel(it)
            }
        pkgCategoryList.update { it + toInsert }
        return result + toInsert
    }

    override fun getPkgCategoryByNames(names: List<String>): Flow<List<PkgCategoryModel>> {
        return pkgCategoryList.map { list ->
            list.filter { names.contains(it.pkgName) }
        }
    }

    override suspend fun setPkgCategory(pkgs: List<PkgCategoryModel>) {
        // Each incoming model replaces any stored entry with the same pkgName and moves to the
        // end: stored [a, b] plus [a'] becomes [b, a'].
        pkgCategoryList.update {
            it
                .filter { current ->
                    pkgs.none { pkg -> pkg.pkgName == current.pkgName }
                }
                .plus(pkgs)
        }
    }

    override suspend fun getOrInsertPkgCategoryByName(name: String): PkgCategoryModel {
        // A missing name gets a new model, which is appended to the list and returned.
        return pkgCategoryList.first().find { it.pkgName == name } ?: PkgCategoryModel(name).also {
            pkgCategoryList.update { list ->
                list + it
            }
        }
    }
}
