/*
 * Holds one app category's usage for a day: totals for screen time, notifications and launches,
 * plus per-hour lists kept in compressed holders. It mirrors the per-app model but has no screen
 * time spans. The public constructor wraps plain lists, and each hourly getter unwraps its holder
 * through decompress on every read.
 */
package com.samsung.android.forest.domain.model.usage

import com.samsung.android.forest.domain.type.PkgCategoryType

/**
 * The primary constructor is internal, so code outside the module uses the list-based constructor.
 * The data-class equals compares the compressed holders along with the category and totals.
 */
data class DailyCategoryUsageModel internal constructor(
    override val categoryType: PkgCategoryType,

    override val screenTime: Int,

    override val notiCount: Int,

    override val launchCount: Int,

    private val compressedHourlyScreenTime: CompressedHourlyUsage,

    private val compressedHourlyNotiCount: CompressedHourlyUsage,

    private val compressedHourlyLaunchCount: CompressedHourlyUsage
) : CategoryUsage, DailySubUsage {

    override val hourlyScreenTime: List<Int>
        get() = compressedHourlyScreenTime.decompress()

    override val hourlyNotiCount: List<Int>
        get() = compressedHourlyNotiCount.decompress()

    override val hourlyLaunchCount: List<Int>
        get() = compressedHourlyLaunchCount.decompress()

    /**
     * Each hourly default is a list of 24 zeros, one slot per hour.
     */
    constructor(
        categoryType: PkgCategoryType,
        screenTime: Int = 0,
        notiCount: Int = 0,
        launchCount: Int = 0,

        hourlyScreenTime: List<Int> = List(24) { 0 },
        hourlyNotiCount: List<Int> = List(24) { 0 },
        hourlyLaunchCount: List<Int> = List(24) { 0 },
    ) : this(
        categoryType, screenTime, notiCount, launchCount,
        CompressedHourlyUsage(hourlyScreenTime),
        CompressedHourlyUsage(hourlyNotiCount),
        CompressedHourlyUsage(hourlyLaunchCount)
    )

    /**
     * Prints the category through its own toString inside single quotes, and leaves out the hourly
     * lists.
     */
    override fun toString(): String {
        return "DailyCategoryUsageModel(" +
                "categoryType='$categoryType', " +
                "screenTime=$screenTime, " +
                "notiCount=$notiCount, " +
                "launchCount=$launchCount)"
    }
}
