/*
 * Collects unrelated helpers: an empty bitmap hook and reset, a factory of fresh SHA-256 digest
 * wrappers, a filter keeping up to three notifying sub-usages, and media source setters fed by a
 * ParcelFileDescriptor. It also holds a static rollup that sums daily device usage into a weekly
 * model, with per-package and per-category entries built from the keys seen on any day.
 */
package app.image.loader

import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import app.cache2.ValueSupplier
import app.datetime.Moment
import app.memory.DigestWrapper
import app.utils.AppUtils
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.model.usage.SubUsage
import com.samsung.android.forest.domain.model.usage.WeeklyAppUsageModel
import com.samsung.android.forest.domain.model.usage.WeeklyCategoryUsageModel
import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel
import db.transform.ListTransform
import n4.SubUsageComparator
import t4.BitmapCallback
import z4.MediaFrameSource
import z4.MediaSource
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class UsageAggregator : ListTransform, ValueSupplier, MediaFrameSource, MediaSource {

    override fun onBitmapDecoded(bitmap: Bitmap, callback: BitmapCallback) {
    }

    override fun reset() {
    }

    override fun createValue(): Any {
        return try {
            // Each call returns a new wrapper around its own digest, so callers never share digest
            // state.
            DigestWrapper(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    override fun transform(subUsages: List<SubUsage>): List<SubUsage> {
        val highFrequencyPkgs = mutableListOf<SubUsage>()
        for (it in subUsages) {
            // Sub-usages with no notifications are dropped; empty input, or input with no
            // notifying entry, yields an empty list.
            if (it.notiCount < 1) continue
            highFrequencyPkgs.add(it)
        }
        // Order comes from SubUsageComparator(1), and take(3) cuts the result to at most three,
        // keeping all of them when fewer remain.
        return highFrequencyPkgs.sortedWith(SubUsageComparator(1))
            .take(3)
    }

    @Throws(IOException::class)
    override fun setExtractorSource(mediaMetadataRetriever: MediaExtractor, source: Any) {
        // source must be a ParcelFileDescriptor; it is not closed here, so whoever opened it keeps
        // the job of closing it.
        val descriptor = (source as ParcelFileDescriptor).fileDescriptor
        mediaMetadataRetriever.setDataSource(descriptor)
    }

    override fun setRetrieverSource(mediaMetadataRetriever: MediaMetadataRetriever, source: Any) {
        val parcelFileDescriptor = source as ParcelFileDescriptor
        val descriptor = parcelFileDescriptor.fileDescriptor
        mediaMetadataRetriever.setDataSource(descriptor)
    }

    companion object {
        @JvmStatic
        fun buildWeeklyUsage(dailyUsages: List<DailyDeviceUsageModel>, weekStart: Moment): WeeklyDeviceUsageModel {
            // total screen time
            val totalScreenTime = dailyUsages.sumOf { it.screenTime }

            // 모든 패키지 대상 추출
            val allPkgSet = dailyUsages.flatMap { it.getAppUsageMap().keys }.toSet()

            // 모든 카테고리 대상 추출
            val allCategorySet = dailyUsages.flatMap { it.getCategoryUsageMap().keys }.toSet()

            // 실제 사용한 날 카운트 -> total screen > 0
            val usedDays = if (dailyUsages.isNotEmpty()) {
                // A day counts as used only with positive screen time; this count is the divisor
                // for the screen-time averages.
                dailyUsages.count { daily ->
                    daily.screenTime > 0
                }
            } else 0

            val totalNoti = dailyUsages.sumOf { it.notiCount }
            val totalUnlock = dailyUsages.sumOf { it.unlockCount }
            // Integer division by used days, not by list length: 7,200,000 ms over seven days,
            // three of them used, gives 2,400,000.
            val avgScreenTime = if (usedDays == 0) 0 else totalScreenTime / usedDays
            val dailyUsageSet = dailyUsages.toList()
            // All days' ranges are flattened into one list before merging.
            val calculationRanges = AppUtils.mergeOverlappingRanges(
                dailyUsages.map { it.getCalculationRanges() }
                    .flatten()
            )
            // first() throws on an empty list, so callers must pass at least one day; the target
            // package set comes from that day alone.
            val pkgTargets = dailyUsages.first().targetPkgSet

            // Each package is looked up on every day, so dailyList holds one entry per day; 14
            // notifications over 7 days average 2, while screen time still divides by used days.
            val weeklyAppUsageMap = allPkgSet.associateWith { pkg ->
                val dailyList = dailyUsages.map { it.getAppUsage(pkg) }
                val screen = dailyList.sumOf { it.screenTime }
                val notis = dailyList.sumOf { it.notiCount }
                val launches = dailyList.sumOf { it.launchCount }
                val avgScreen = if (usedDays == 0) 0 else screen / usedDays
                val avgNotis = if (dailyList.isEmpty()) 0 else notis / dailyList.size
                val avgLaunches = if (dailyList.isEmpty()) 0 else launches / dailyList.size
                WeeklyAppUsageModel(
                    pkgName = pkg,
                    screenTime = screen,
                    notificationCount = notis,
                    launchCount = launches,
                    avgScreenTime = avgScreen,
                    avgNotiCount = avgNotis,
                    avgLaunchCount = avgLaunches,
                    dailyUsageList = dailyList
                )
            }

            // 카테고리별 주간 집계 생성 (패키지 로직과 동일한 형태)
            val weeklyCategoryUsageMap = allCategorySet.associateWith { category ->
                val dailyList = dailyUsages.map { it.getCategoryUsage(category) }
                // Category totals and averages use the same divisors as the package entries above.
                val screen = dailyList.sumOf { it.screenTime }
                val notis = dailyList.sumOf { it.notiCount }
                val launches = dailyList.sumOf { it.launchCount }
                val avgScreen = if (usedDays == 0) 0 else screen / usedDays
                val avgNotis = if (dailyList.isEmpty()) 0 else notis / dailyList.size
                val avgLaunches = if (dailyList.isEmpty()) 0 else launches / dailyList.size
                WeeklyCategoryUsageModel(
                    categoryType = category,
                    screenTime = screen,
                    notificationCount = notis,
                    launchCount = launches,
                    avgScreenTime = avgScreen,
                    avgNotiCount = avgNotis,
                    avgLaunchCount = avgLaunches,
                    dailyUsageList = dailyList
                )
            }

            // weekStart is stored as given; nothing checks that the daily dates fall in that week.
            return WeeklyDeviceUsageModel(
                date = weekStart,
                screenTime = totalScreenTime,
                notiCount = totalNoti,
                unlockCount = totalUnlock,
                avgScreenTime = avgScreenTime,
                dailyUsageList = dailyUsageSet,
                targetPkgSet = pkgTargets,
                calculationRanges = calculationRanges,
                appUsageMap = weeklyAppUsageMap,
                categoryUsageMap = weeklyCategoryUsageMap
            )
        }
    }
}
