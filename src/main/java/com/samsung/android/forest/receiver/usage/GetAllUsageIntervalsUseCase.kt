package com.samsung.android.forest.receiver.usage

import app.datetime.Moment
import app.datetime.TimeSpan
import app.pkg.usecase.GetAllPkgUseCase
import app.usage.flow.GetUsageIntervalsUseCase
import com.samsung.android.forest.domain.model.usage.AllUsageIntervalModel
import com.samsung.android.forest.domain.model.usage.UsageIntervalModel
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first

/**
 * This device's usage per app over time ranges, split into hourly, daily or weekly buckets: for
 * each app, the screen time and launch count of every bucket.
 */
class GetAllUsageIntervalsUseCase(
    private val getUsageIntervalsUseCase: GetUsageIntervalsUseCase,
    private val getAllPkgUseCase: GetAllPkgUseCase,
    val dispatcher: CoroutineDispatcher,
) {

    /**
     * [packages] limits the apps (null means every app of this device). [ranges] are split at
     * bucket boundaries, so a bucket never spans two ranges; the total is the device's screen
     * time over all of them.
     */
    suspend fun getAllUsageIntervals(
        packages: List<String>?,
        ranges: List<TimeSpan>,
        interval: TimeInterval,
    ): AllUsageIntervalModel {
        val allPkgs = getAllPkgUseCase.forMyDevice().first()
        val pkgSet = if (packages == null) allPkgs else allPkgs.filter { it.pkgName in packages }
        var total = 0L
        val appUsages = LinkedHashMap<String, MutableList<UsageIntervalModel>>()
        for (bucket in ranges.flatMap { split(it, interval) }) {
            val usage = getUsageIntervalsUseCase.getUsageIntervalsForMyDevice(listOf(bucket), pkgSet).first()
            total += usage.screenTime
            for ((pkgName, appUsage) in usage.appUsageMap) {
                appUsages.getOrPut(pkgName) { mutableListOf() }
                    .add(UsageIntervalModel(bucket, appUsage.screenTime.toLong(), appUsage.launchCount))
            }
        }
        return AllUsageIntervalModel(total, appUsages)
    }

    private fun split(range: TimeSpan, interval: TimeInterval): List<TimeSpan> {
        val zone = ZoneId.systemDefault()
        val end = range.end.toEpochMillisInstant()
        val buckets = ArrayList<TimeSpan>()
        var start = range.start.toEpochMillisInstant()
        while (start < end) {
            val local = LocalDateTime.ofInstant(Instant.ofEpochMilli(start), zone)
            val next = minOf(interval.nextBucketStart(local).atZone(zone).toInstant().toEpochMilli(), end)
            buckets.add(TimeSpan(Moment.of(start), Moment.of(next)))
            start = next
        }
        return buckets
    }
}
