/*
 * Holds one category's weekly screen time, notification and launch totals with their averages and
 * per-day records; every field but categoryType defaults to zero or empty, so a bare instance
 * stands for an unused category.
 */
package com.samsung.android.forest.domain.model.usage

import com.samsung.android.forest.domain.type.PkgCategoryType

/**
 * The averages are declared screen time, noti, launch, unlike WeeklyAppUsageModel, so positional
 * constructor calls must follow this order.
 */
data class WeeklyCategoryUsageModel(
    override val categoryType: PkgCategoryType,
    override val screenTime: Int = 0,
    override val notiCount: Int = 0,
    override val launchCount: Int = 0,
    override val averageScreenTime: Int = 0,
    override val averageNotiCount: Int = 0,
    override val averageLaunchCount: Int = 0,
    val dailyCategoryUsages: List<DailyCategoryUsageModel> = listOf()
) : CategoryUsage, WeeklySubUsage {

    /**
     * dailyCategoryUsages is omitted, keeping output short regardless of day count.
     */
    override fun toString(): String {
        return "WeeklyCategoryUsageModel(categoryType='$categoryType', screenTime=$screenTime, " +
            "averageScreenTime=$averageScreenTime, notiCount=$notiCount, " +
            "averageNotiCount=$averageNotiCount, launchCount=$launchCount, " +
            "averageLaunchCount=$averageLaunchCount)"
    }
}
