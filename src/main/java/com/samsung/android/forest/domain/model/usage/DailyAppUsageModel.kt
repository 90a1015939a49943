/*
 * Holds one app's usage for a day: totals for screen time, notifications and launches, plus
 * per-hour lists and screen time spans kept in compressed holders. Callers pass plain lists to the
 * public constructor, which wraps each one, and the getters unwrap them through decompress when
 * read. The totals are stored as given, separately from the hourly lists.
 */
package com.samsung.android.forest.domain.model.usage

import app.datetime.TimeSpan

/**
 * The primary constructor is internal, so code outside the module builds instances through the
 * list-based constructor below. The data-class equals and hashCode compare the compressed holders
 * as well as the name and totals.
 */
data class DailyAppUsageModel internal constructor(
    override val pkgName: String,

    override val screenTime: Int,

    override val notiCount: Int,

    override val launchCount: Int,

    private val compressedScreenRanges: CompressedTimeDuration,

    private val compressedHourlyScreenTime: CompressedHourlyUsage,

    private val compressedHourlyNotiCount: CompressedHourlyUsage,

    private val compressedHourlyLaunchCount: CompressedHourlyUsage
) : AppUsage, DailySubUsage {

    /**
     * This has no backing field and calls decompress on every read, so code that reads it in a
     * loop should keep the result in a local.
     */
    val screenRanges: List<TimeSpan>
        get() = compressedScreenRanges.decompress()

    override val hourlyScreenTime: List<Int>
        get() = compressedHourlyScreenTime.decompress()

    override val hourlyNotiCount: List<Int>
        get() = compressedHourlyNotiCount.decompress()

    override val hourlyLaunchCount: List<Int>
        get() = compressedHourlyLaunchCount.decompress()

    /**
     * Each default hourly list has 24 zeros, one slot per hour of the day.
     */
    constructor(
        pkgName: String,
        screenTime: Int = 0,
        notiCount: Int = 0,
        launchCount: Int = 0,

        screenRanges: List<TimeSpan> = emptyList(),
        hourlyScreenTime: List<Int> = List(24) { 0 },
        hourlyNotiCount: List<Int> = List(24) { 0 },
        hourlyLaunchCount: List<Int> = List(24) { 0 },

        ) : this(
        pkgName, screenTime, notiCount, launchCount,
        CompressedTimeDuration(screenRanges),
        CompressedHourlyUsage(hourlyScreenTime),
        CompressedHourlyUsage(hourlyNotiCount),
        CompressedHourlyUsage(hourlyLaunchCount)
    )

    /**
     * Prints only the name and the three totals, leaving out the spans and the hourly lists.
     */
    override fun toString(): String {
        return "DailyAppUsageModel(" +
                "pkgName='$pkgName', " +
                "screenTime=$screenTime, " +
                "notiCount=$notiCount, " +
                "launchCount=$launchCount)"
    }
}
