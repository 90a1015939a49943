/*
 * Pairs a package name with an integer category id.
 */
package com.samsung.android.forest.domain.model.pkg

data class ScpmCategoryModel(
    val pkgName: String,
    val categoryId: Int,
)
