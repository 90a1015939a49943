/*
 * These extensions pull one metric out of the usage models, chosen by UsageType and, where given,
 * UsageTarget. Target-based calls look up an app by package name or a category by type in the
 * model's maps. They then hand off to the per-sub-usage extractors. A missing map entry or an
 * unsupported type yields 0, or a list of 24 zeros, instead of an error. Device-wide averages and
 * hourly lists cover only screen time.
 */
package com.samsung.android.forest.domain.model.usage

import com.samsung.android.forest.domain.type.PkgCategoryType
import com.samsung.android.forest.domain.type.UsageTarget
import com.samsung.android.forest.domain.type.UsageType
import com.samsung.android.forest.domain.type.UsageType.LAUNCH
import com.samsung.android.forest.domain.type.UsageType.NOTIFICATION
import com.samsung.android.forest.domain.type.UsageType.SCREEN_TIME
import com.samsung.android.forest.domain.type.UsageType.UNLOCK

fun WeeklySubUsage.extractAverageUsage(usageType: UsageType): Int = when (usageType) {
    SCREEN_TIME -> averageScreenTime
    LAUNCH -> averageLaunchCount
    NOTIFICATION -> averageNotiCount
    else -> 0
}

/**
 * Unsupported types such as UNLOCK get a 24-entry list of zeros, so the result always has the same
 * length as the hourly fields.
 */
fun DailySubUsage.extractHourlyUsages(usageType: UsageType): List<Int> = when (usageType) {
    SCREEN_TIME -> hourlyScreenTime
    LAUNCH -> hourlyLaunchCount
    NOTIFICATION -> hourlyNotiCount
    else -> List(24) { 0 }
}

fun SubUsage.extractUsage(usageType: UsageType): Int = when (usageType) {
    SCREEN_TIME -> screenTime
    LAUNCH -> launchCount
    NOTIFICATION -> notiCount
    else -> 0
}

fun DeviceUsage.getAppUsagesInCategory(categoryType: PkgCategoryType): List<AppUsage> =
    this.appUsageMap.values.filter {
        // Keeps only apps whose category from targetPkgSet equals the requested one.
        targetPkgSet.getCategory(it.pkgName) == categoryType
    }

/**
 * Sorted highest first; an unsupported type such as UNLOCK returns an empty list, not the unsorted
 * values.
 */
fun DeviceUsage.getSortedSubUsages(usageType: UsageType, isCategory: Boolean): List<SubUsage> {
    val subUsages = getSubUsages(isCategory)
    return when (usageType) {
        SCREEN_TIME -> subUsages.sortedByDescending { it.screenTime }
        LAUNCH -> subUsages.sortedByDescending { it.launchCount }
        NOTIFICATION -> subUsages.sortedByDescending { it.notiCount }
        else -> emptyList()
    }
}

fun DeviceUsage.getSubUsages(isCategory: Boolean): List<SubUsage> =
    (if (isCategory) this.categoryUsageMap else this.appUsageMap).values.toList()

/**
 * Any SubUsage that is neither AppUsage nor CategoryUsage throws IllegalStateException.
 */
fun SubUsage.getUsageTarget(): UsageTarget =
    when (this) {
        is AppUsage -> UsageTarget.App(this.pkgName)
        is CategoryUsage -> UsageTarget.Category(this.categoryType)
        else -> throw IllegalStateException("not supported")
    }

fun WeeklyDeviceUsageModel.extractAverageUsage(usageTarget: UsageTarget, usageType: UsageType): Int =
    when (usageTarget) {
        is UsageTarget.Device -> if (usageType == SCREEN_TIME) averageScreenTime else 0
        is UsageTarget.App -> this.appUsageMap[usageTarget.pkgName]?.extractAverageUsage(usageType) ?: 0
        is UsageTarget.Category -> this.categoryUsageMap[usageTarget.categoryType]?.extractAverageUsage(usageType) ?: 0
    }

/**
 * Device level reads unlockCount but not launch count, so LAUNCH gives 0 here while UNLOCK gives 0
 * from the SubUsage extractor.
 */
fun DeviceUsage.extractUsage(usageType: UsageType): Int = when (usageType) {
    SCREEN_TIME -> screenTime
    NOTIFICATION -> notiCount
    UNLOCK -> unlockCount
    else -> 0
}

fun DailyDeviceUsageModel.extractHourlyUsages(usageType: UsageType, usageTarget: UsageTarget): List<Int> = when (usageTarget) {
    is UsageTarget.App ->
        this.appUsageMap[usageTarget.pkgName]?.extractHourlyUsages(usageType) ?: List(24) { 0 }

    is UsageTarget.Category ->
        this.categoryUsageMap[usageTarget.categoryType]?.extractHourlyUsages(usageType) ?: List(24) { 0 }

    is UsageTarget.Device -> if (usageType == SCREEN_TIME) this.hourlyScreenTime else List(24) { 0 }
}

/**
 * For example, an App target whose package is not in appUsageMap returns 0 rather than throwing.
 */
fun DeviceUsage.extractUsage(usageType: UsageType, usageTarget: UsageTarget): Int = when (usageTarget) {
    is UsageTarget.Device -> extractUsage(usageType)
    is UsageTarget.App -> this.appUsageMap[usageTarget.pkgName]?.extractUsage(usageType) ?: 0
    is UsageTarget.Category -> this.categoryUsageMap[usageTarget.categoryType]?.extractUsage(usageType) ?: 0
}
