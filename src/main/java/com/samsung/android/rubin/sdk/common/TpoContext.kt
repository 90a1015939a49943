/*
 * Gives each Tpo implementation category and subcategory lookups, derived from the contract
 * context it wraps.
 */
package com.samsung.android.rubin.sdk.common

import com.samsung.android.rubin.inferenceengine.contextanalytics.models.monitor.TpoContextEvent

interface TpoContext {

    val contractTpoContext: TpoContextEvent.TpoContext

    /**
     * A null contract category is treated as UNKNOWN, so this never returns null; getSubCategory
     * does the same.
     */
    fun getCategory() =
        TpoCategory.fromContractCategory(
            contractTpoContext.category ?: TpoContextEvent.TpoContext.Category.UNKNOWN
        )

    fun getSubCategory() =
        TpoSubCategory.fromContractCategory(
            contractTpoContext.subcategory ?: TpoContextEvent.TpoContext.Subcategory.UNKNOWN
        )
}
