/*
 * Links a package category to its hourly screen times and a peak usage time, which defaults to
 * zero.
 */
package com.samsung.android.forest.domain.model.weeklyreport

import com.samsung.android.forest.domain.type.PkgCategoryType

data class WeeklyPeakTimeModel(
    var categoryType: PkgCategoryType,
    var peakUsageTime: Int = 0,
    var hourlyScreenTimes: ArrayList<Int>
)
