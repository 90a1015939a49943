/*
 * Pairs a PkgCategoryModel with an int category id; both fields are set once in the constructor.
 */
package data.repository;

import com.samsung.android.forest.domain.model.pkg.PkgCategoryModel;

public final class PkgCategoryEntry {
    public final PkgCategoryModel category;
    public final int categoryId;

    public PkgCategoryEntry(PkgCategoryModel pkgCategoryModel, int i) {
        this.category = pkgCategoryModel;
        this.categoryId = i;
    }
}
