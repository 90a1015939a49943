/*
 * Picks the sub usages with the most notifications and builds one weekly device usage model from a
 * list of daily ones. transform filters, sorts and caps its input at three entries.
 * buildWeeklyUsage sums each daily total, averages screen time over the days that had any, and
 * builds per-package and per-category weekly models from each day's getAppUsage and
 * getCategoryUsage results. Callers must pass at least one day, because the target package set is
 * read from the first one.
 */
package app.image.loader

// The app's part of the R8-merged UsageAggregator: UsageAggregator.kt, kept out of the build, also carried library
// code no caller reaches here.

import app.datetime.Moment
import app.utils.AppUtils
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.model.usage.SubUsage
import com.samsung.android.forest.domain.model.usage.WeeklyAppUsageModel
import com.samsung.android.forest.domain.model.usage.WeeklyCategoryUsageModel
import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel
import db.transform.ListTransform

/**
 * Picks the sub usages a notification report lists, and builds weekly usage from daily usage.
 */
class UsageAggregator : ListTransform {

    /**
     * Keeps entries with at least one notification, orders them by notification count, highest
     * first, and returns at most three. Empty input gives an empty list.
     */
    override fun transform(subUsages: List<Any?>): List<SubUsage> {
        // filterIsInstance drops nulls and anything that is not a SubUsage; entries whose
        // notiCount is zero or negative are skipped.
        val highFrequencyPkgs = mutableListOf<SubUsage>()
        for (it in subUsages.filterIsInstance<SubUsage>()) {
            if (it.notiCount < 1) continue
            highFrequencyPkgs.add(it)
        }
        // The sort is stable, so ties keep their input order; counts 5, 9, 5, 2 give 9, 5, 5.
        return highFrequencyPkgs.sortedByDescending { it.notiCount }
            .take(3)
    }

    companion object {
        @JvmStatic
        fun buildWeeklyUsage(dailyUsages: List<DailyDeviceUsageModel>, weekStart: Moment): WeeklyDeviceUsageModel {
            // total screen time
            val totalScreenTime = dailyUsages.sumOf { it.screenTime }

            // 모든 패키지 대상 추출
            val allPkgSet = dailyUsages.flatMap { it.appUsageMap.keys }.toSet()

            // 모든 카테고리 대상 추출
            val allCategorySet = dailyUsages.flatMap { it.categoryUsageMap.keys }.toSet()

            // 실제 사용한 날 카운트 -> total screen > 0
            val usedDays = if (dailyUsages.isNotEmpty()) {
                // Only days with positive screen time count, so seven days of which three were
                // used give usedDays 3.
                dailyUsages.count { daily ->
                    daily.screenTime > 0
                }
            } else 0

            // Notification and unlock totals include the days with no screen time.
            val totalNoti = dailyUsages.sumOf { it.notiCount }
            val totalUnlock = dailyUsages.sumOf { it.unlockCount }
            // Integer division by used days: 900 over 3 used days gives 300, and no used day gives
            // 0 instead of a division by zero.
            val avgScreenTime = if (usedDays == 0) 0 else totalScreenTime / usedDays
            // toList makes a new list, so later changes to the caller's list do not reach the
            // weekly model.
            val dailyUsageSet = dailyUsages.toList()
            // The ranges of all days are handed over as one flat list.
            val calculationRanges = AppUtils.mergeOverlappingRanges(
                dailyUsages.map { it.calculationRanges }
                    .flatten()
            )
            // first() throws NoSuchElementException on an empty list, so empty input fails here
            // even though the sums above handle it.
            val pkgTargets = dailyUsages.first().targetPkgSet

            // Every package seen on any day gets an entry, and dailyList holds one getAppUsage
            // result per day, even for days without that package.
            val weeklyAppUsageMap = allPkgSet.associateWith { pkg ->
                val dailyList = dailyUsages.map { it.getAppUsage(pkg) }
                val screen = dailyList.sumOf { it.screenTime }
                val notis = dailyList.sumOf { it.notiCount }
                val launches = dailyList.sumOf { it.launchCount }
                // The app's screen average divides by the device's used days, not by the days the
                // app itself was used.
                val avgScreen = if (usedDays == 0) 0 else screen / usedDays
                // Notification and launch averages divide by all days in the list: 14
                // notifications over 7 days give 2.
                val avgNotis = if (dailyList.isEmpty()) 0 else notis / dailyList.size
                val avgLaunches = if (dailyList.isEmpty()) 0 else launches / dailyList.size
                WeeklyAppUsageModel(
                    pkgName = pkg,
                    screenTime = screen,
                    notiCount = notis,
                    launchCount = launches,
                    averageScreenTime = avgScreen,
                    averageNotiCount = avgNotis,
                    averageLaunchCount = avgLaunches,
                    dailyAppUsages = dailyList
                )
            }

            // 카테고리별 주간 집계 생성 (패키지 로직과 동일한 형태)
            val weeklyCategoryUsageMap = allCategorySet.associateWith { category ->
                val dailyList = dailyUsages.map { it.getCategoryUsage(category) }
                val screen = dailyList.sumOf { it.screenTime }
                val notis = dailyList.sumOf { it.notiCount }
                val launches = dailyList.sumOf { it.launchCount }
                // Screen averages use the device's used days, while notification and launch
                // averages use the full day count.
                val avgScreen = if (usedDays == 0) 0 else screen / usedDays
                val avgNotis = if (dailyList.isEmpty()) 0 else notis / dailyList.size
                val avgLaunches = if (dailyList.isEmpty()) 0 else launches / dailyList.size
                WeeklyCategoryUsageModel(
                    categoryType = category,
                    screenTime = screen,
                    notiCount = notis,
                    launchCount = launches,
                    averageScreenTime = avgScreen,
                    averageNotiCount = avgNotis,
                    averageLaunchCount = avgLaunches,
                    dailyCategoryUsages = dailyList
                )
            }

            return WeeklyDeviceUsageModel(
                firstDayOfWeek = weekStart,
                screenTime = totalScreenTime,
                notiCount = totalNoti,
                unlockCount = totalUnlock,
                averageScreenTime = avgScreenTime,
                dailyDeviceUsages = dailyUsageSet,
                targetPkgSet = pkgTargets,
                calculationRanges = calculationRanges,
                appUsageMap = weeklyAppUsageMap,
                categoryUsageMap = weeklyCategoryUsageMap
            )
        }
    }
}
