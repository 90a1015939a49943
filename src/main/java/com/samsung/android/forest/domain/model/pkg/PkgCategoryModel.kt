/*
 * Pairs a package name with a mutable category that defaults to NOT_RESTORED.
 */
package com.samsung.android.forest.domain.model.pkg

import com.samsung.android.forest.domain.type.PkgCategoryType

data class PkgCategoryModel(
    val pkgName: String = "",
    var categoryType: PkgCategoryType = PkgCategoryType.NOT_RESTORED,
)
