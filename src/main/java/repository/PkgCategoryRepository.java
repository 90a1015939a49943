/*
 * Maps category names to PkgCategoryModel entries. It can look them up or insert missing ones,
 * read them as a Flow, or save a whole list.
 */
package repository;

import java.util.List;

public interface PkgCategoryRepository {
    /**
     * The list form resolves many names in one suspending call instead of one call per name.
     */
    Object getOrInsertPkgCategoriesByNames(java.util.List<String> names, kotlin.coroutines.Continuation<? super java.util.List<com.samsung.android.forest.domain.model.pkg.PkgCategoryModel>> continuation);
    Object getOrInsertPkgCategoryByName(String name, kotlin.coroutines.Continuation<? super com.samsung.android.forest.domain.model.pkg.PkgCategoryModel> continuation);
    kotlinx.coroutines.flow.Flow<java.util.List<com.samsung.android.forest.domain.model.pkg.PkgCategoryModel>> getPkgCategoryByNames(java.util.List<String> names);
    Object setPkgCategory(java.util.List<com.samsung.android.forest.domain.model.pkg.PkgCategoryModel> categories, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
