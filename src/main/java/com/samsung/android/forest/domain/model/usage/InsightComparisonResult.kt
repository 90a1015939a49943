/*
 * Sealed result of an insight comparison: an app label, a package category, or Disable with no
 * data.
 */
package com.samsung.android.forest.domain.model.usage

import com.samsung.android.forest.domain.type.PkgCategoryType

sealed class InsightComparisonResult {
    data class PkgLabel(val pkgLabel: String) : InsightComparisonResult()
    data class CategoryType(val pkgCategoryType: PkgCategoryType) : InsightComparisonResult()
    data object Disable : InsightComparisonResult()
}
