/*
 * Holds device usage over the given calculation ranges, keeping raw screen spans, notification
 * moments and unlock moments beside the totals.
 */
package com.samsung.android.forest.domain.model.usage

import app.datetime.Moment
import app.datetime.TimeSpan

import com.samsung.android.forest.domain.model.pkg.PkgSet
import com.samsung.android.forest.domain.type.PkgCategoryType

/**
 * Every field defaults to empty or zero, and the counts are stored as given rather than computed
 * here from the screenRanges, notifications or unlocks lists.
 */
data class DeviceUsageModel constructor(
    override val targetPkgSet: PkgSet = PkgSet(),
    override val calculationRanges: List<TimeSpan> = emptyList(),
    val screenRanges: List<TimeSpan> = emptyList(),
    val notifications: List<Moment> = emptyList(),
    val unlocks: List<Moment> = emptyList(),
    override val screenTime: Int = 0,
    override val notiCount: Int = 0,
    override val unlockCount: Int = 0,
    override val appUsageMap: Map<String, AppUsageModel> = emptyMap(),
    override val categoryUsageMap: Map<PkgCategoryType, CategoryUsageModel> = emptyMap(),
) : DeviceUsage
