/*
 * Aggregates a week of device use starting at firstDayOfWeek: totals, average screen time, daily
 * records, the target package set and calculation ranges, plus weekly models keyed by package name
 * and by category. The getters never return null and fall back to zero-filled models for missing
 * keys.
 */
package com.samsung.android.forest.domain.model.usage

import com.samsung.android.forest.domain.model.pkg.PkgSet
import com.samsung.android.forest.domain.type.PkgCategoryType
import app.datetime.Moment
import app.datetime.TimeSpan

data class WeeklyDeviceUsageModel(
    val firstDayOfWeek: Moment,
    override val screenTime: Int = 0,
    override val notiCount: Int = 0,
    override val unlockCount: Int = 0,
    val averageScreenTime: Int = 0,
    val dailyDeviceUsages: List<DailyDeviceUsageModel> = listOf(),
    override val targetPkgSet: PkgSet = PkgSet(),
    override val calculationRanges: List<TimeSpan> = listOf(),
    override val appUsageMap: Map<String, WeeklyAppUsageModel> = mapOf(),
    override val categoryUsageMap: Map<PkgCategoryType, WeeklyCategoryUsageModel> = mapOf()
) : DeviceUsage {

    /**
     * The fallback is a new instance each call and is not added to appUsageMap.
     */
    fun getAppUsage(pkgName: String): WeeklyAppUsageModel {
        return appUsageMap[pkgName] ?: WeeklyAppUsageModel(pkgName)
    }

    /**
     * A missing category yields all-zero counts and an empty daily list; categoryUsageMap is left
     * unchanged.
     */
    fun getCategoryUsage(categoryType: PkgCategoryType): WeeklyCategoryUsageModel {
        val categoryUsage = categoryUsageMap[categoryType]
        return categoryUsage ?: WeeklyCategoryUsageModel(categoryType)
    }

    /**
     * Prints map sizes, not contents; with three apps it shows "app size = 3". notiCount and
     * unlockCount are not printed.
     */
    override fun toString(): String {
        return "firstDayOfWeek : $firstDayOfWeek, screenTime = $screenTime, " +
            "averageScreenTime = $averageScreenTime, app size = ${appUsageMap.size}, " +
            "category size = ${categoryUsageMap.size}"
    }

}
