/*
 * Records one package's category change; prevCategory may be null, while newCategory is always
 * set.
 */
package com.samsung.android.forest.domain.model.pkg

import com.samsung.android.forest.domain.type.PkgCategoryType

data class PkgCategoryChange(
    val pkgName: String,
    val prevCategory: PkgCategoryType?,
    val newCategory: PkgCategoryType,
)
