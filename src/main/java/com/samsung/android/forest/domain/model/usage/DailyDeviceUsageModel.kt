/*
 * Holds one day's device-wide usage totals, its per-app and per-category maps, and an hourly
 * screen-time series kept compressed. Callers pass a plain hourly list to the secondary
 * constructor, which wraps it, and hourlyScreenTime unwraps it on read.
 */
package com.samsung.android.forest.domain.model.usage

import app.datetime.Moment
import app.datetime.TimeSpan

import com.samsung.android.forest.domain.model.pkg.PkgSet
import com.samsung.android.forest.domain.type.PkgCategoryType

/**
 * The primary constructor takes the series already compressed, and the map value types narrow the
 * interface's AppUsage and CategoryUsage, which Kotlin allows because Map is covariant in its
 * values.
 */
data class DailyDeviceUsageModel constructor(
    val date: Moment,
    override val targetPkgSet: PkgSet,
    override val calculationRanges: List<TimeSpan>,
    override val screenTime: Int,
    override val notiCount: Int,
    override val unlockCount: Int,
    private val compressedHourlyScreenTime: CompressedHourlyUsage,
    override val appUsageMap: Map<String, DailyAppUsageModel>,
    override val categoryUsageMap: Map<PkgCategoryType, DailyCategoryUsageModel>
) : DeviceUsage {

    /**
     * Every argument but date has a default, so DailyDeviceUsageModel(date) builds an all-zero,
     * empty day.
     */
    constructor(
        date: Moment,
        targetPkgSet: PkgSet = PkgSet(),
        calculationRanges: List<TimeSpan> = emptyList(),
        screenTime: Int = 0,
        notiCount: Int = 0,
        unlockCount: Int = 0,
        hourlyScreenTime: List<Int> = emptyList(),
        appUsageMap: Map<String, DailyAppUsageModel> = emptyMap(),
        categoryUsageMap: Map<PkgCategoryType, DailyCategoryUsageModel> = emptyMap()
    ) : this(
        date = date,
        targetPkgSet = targetPkgSet,
        calculationRanges = calculationRanges,
        screenTime = screenTime,
        notiCount = notiCount,
        unlockCount = unlockCount,
        compressedHourlyScreenTime = CompressedHourlyUsage(hourlyScreenTime),
        appUsageMap = appUsageMap,
        categoryUsageMap = categoryUsageMap
    )


    /**
     * A missing key yields a fresh empty model for that key, and that model is never added to the
     * map.
     */
    fun getAppUsage(pkgName: String): DailyAppUsageModel = appUsageMap[pkgName] ?: DailyAppUsageModel(pkgName)
    fun getCategoryUsage(categoryType: PkgCategoryType): DailyCategoryUsageModel = categoryUsageMap[categoryType] ?: DailyCategoryUsageModel(categoryType)

    /**
     * Computed through decompress on every read, so callers get a plain list, not the compressed
     * form.
     */
    val hourlyScreenTime: List<Int>
        get() = compressedHourlyScreenTime.decompress()

    override fun toString(): String = "date : $date, screenTime = $screenTime, noti = $notiCount, unlock = $unlockCount, app size = ${appUsageMap.size}, category size = ${categoryUsageMap.size}"
}
