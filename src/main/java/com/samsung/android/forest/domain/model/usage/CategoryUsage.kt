/*
 * Adds a PkgCategoryType property to the SubUsage contract.
 */
package com.samsung.android.forest.domain.model.usage

import com.samsung.android.forest.domain.type.PkgCategoryType

interface CategoryUsage : SubUsage {
    val categoryType: PkgCategoryType
}
