/*
 * Common read-only view of usage totals, implemented by DailyDeviceUsageModel and
 * DeviceUsageModel, each narrowing the map value types to its own models.
 */
package com.samsung.android.forest.domain.model.usage

import app.datetime.TimeSpan

import com.samsung.android.forest.domain.model.pkg.PkgSet
import com.samsung.android.forest.domain.type.PkgCategoryType

interface DeviceUsage {
    val targetPkgSet: PkgSet
    val calculationRanges: List<TimeSpan>
    val screenTime: Int
    val notiCount: Int
    val unlockCount: Int
    val appUsageMap: Map<String, AppUsage>
    val categoryUsageMap: Map<PkgCategoryType, CategoryUsage>
}
