/*
 * Turns a device usage model into its daily form for a given date. Device totals, target packages
 * and calculation ranges are copied as stored. The hourly arrays come from UsageTimeBuckets'
 * static helpers, applied to the screen ranges, notifications and launches. Apps and categories
 * are mapped key for key, with their notification and launch counts taken as list sizes.
 */
package app.usage.calc

import app.datetime.Moment
import com.samsung.android.forest.domain.model.usage.DailyAppUsageModel
import com.samsung.android.forest.domain.model.usage.DailyCategoryUsageModel
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.model.usage.DeviceUsageModel

class DailyUsageConverter(
    timeBuckets: UsageTimeBuckets
) {
    /**
     * App screen time is copied from the model, but category screen time is recomputed as the sum
     * of its range lengths, each cut to Int.
     */
    fun toDailyUsage(date: Moment, deviceUsageModel: DeviceUsageModel): DailyDeviceUsageModel {
        val calculationRanges = deviceUsageModel.calculationRanges
        val pkgTargets = deviceUsageModel.targetPkgSet
        // These totals are taken as stored rather than recounted from the ranges or lists.
        val screenTime = deviceUsageModel.screenTime
        val notiCount = deviceUsageModel.notiCount
        val unlockCount = deviceUsageModel.unlockCount
        // Holds 24 per-hour millisecond sums of the device screen ranges, indexed by hour.
        val screenMinutes = UsageTimeBuckets.screenTimeByHour(deviceUsageModel.screenRanges)

        // 앱 레벨 일별 집계
        val appDaily = deviceUsageModel.appUsageMap.mapValues { (_, appModel) ->
            DailyAppUsageModel(
                pkgName = appModel.pkgName,
                screenTime = appModel.screenTime,
                notiCount = appModel.notifications.size,
                launchCount = appModel.launches.size,
                screenRanges = appModel.screenRanges,
                hourlyScreenTime = UsageTimeBuckets.screenTimeByHour(appModel.screenRanges),
                hourlyNotiCount = UsageTimeBuckets.countByHour(appModel.notifications),
                hourlyLaunchCount = UsageTimeBuckets.countByHour(appModel.launches)
            )
        }

        // 카테고리 레벨 일별 집계
        val categoryDaily = deviceUsageModel.categoryUsageMap.mapValues { (_, catModel) ->
            DailyCategoryUsageModel(
                categoryType = catModel.categoryType,
                screenTime = catModel.screenRanges.sumOf { it.millisBetween().toInt() },
                notiCount = catModel.notifications.size,
                launchCount = catModel.launches.size,
                hourlyScreenTime = UsageTimeBuckets.screenTimeByHour(catModel.screenRanges),
                hourlyNotiCount = UsageTimeBuckets.countByHour(catModel.notifications),
                hourlyLaunchCount = UsageTimeBuckets.countByHour(catModel.launches)
            )
        }

        // The returned maps keep the input maps' keys, since mapValues preserves them.
        return DailyDeviceUsageModel(
            date = date,
            targetPkgSet = pkgTargets,
            calculationRanges = calculationRanges,
            screenTime = screenTime,
            notiCount = notiCount,
            unlockCount = unlockCount,
            hourlyScreenTime = screenMinutes,
            appUsageMap = appDaily,
            categoryUsageMap = categoryDaily,
        )
    }
}
