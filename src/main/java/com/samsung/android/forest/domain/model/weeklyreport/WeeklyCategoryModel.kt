/*
 * Pairs a package category with its own screen time and a total screen-time average.
 */
package com.samsung.android.forest.domain.model.weeklyreport

import com.samsung.android.forest.domain.type.PkgCategoryType

data class WeeklyCategoryModel (
    var categoryType: PkgCategoryType,
    var screenTime: Int,
    var totalScreenTimeAvg: Int
)
