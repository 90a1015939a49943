/*
 * Does one of two jobs, depending on what the constructor stores. One job runs a PackageLoader
 * while keeping HomeViewModel's loading flag set for at least three seconds. The other job, used
 * through the Flow interface, emits one WeeklyBalancingTimeModel for the week that contains a
 * Moment. The secondary constructor puts that Moment in p and the usage source in q.
 */
package app.home

import app.tornetix.usecase.SleepingUsageCollector
import app.datetime.Moment
import app.logging2.LogHelper
import app.restriction2.ResourceWrapper
import com.samsung.android.forest.domain.model.weeklyreport.WeeklyBalancingTimeModel
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.Flow

internal data class WeeklyReportLoader(
    private val index: Int,
    private val p: Any,
    private val q: Any,
) : Flow<WeeklyBalancingTimeModel> {
    // Keeps the loading flag set for at least 3 seconds unless the load was cancelled.
    suspend fun loadWithMinimumDuration(): Any? {
        val vm = p as HomeViewModel
        val loader = q as PackageLoader
        vm.loading.value = true
        val start = Moment.now(null).toEpochMillisInstant()
        try {
            // runCatching also captures cancellation, so timing and logging still run before
            // getOrThrow rethrows the failure.
            val result = runCatching {
                loader()
            }
            val duration = Moment.now(null).toEpochMillisInstant() - start
            var remaining = 3000L - duration
            if (remaining < 0L) remaining = 0L
            LogHelper.infoTagged("HomeViewModel", "loading time takes $duration ms. remain is $remaining")
            // For example, a 1200 ms load waits another 1800 ms. A 3500 ms load is clamped to 0
            // and does not wait.
            if (remaining > 0 && result.exceptionOrNull() !is CancellationException) {
                delay(remaining)
            }
            return result.getOrThrow()
        } finally {
            // Clears the flag on every exit, including a rethrown failure or a cancelled delay.
            vm.loading.value = false
        }
    }

    suspend fun collectWeekly(collector: FlowCollector<WeeklyBalancingTimeModel>) {
        val vm = p as Moment
        val wrapped = q as ResourceWrapper
        val start = Moment.withTime(vm.startOfWeek(), 0, 0)
        val end = Moment.withTime(vm.plusWeeks(1).startOfWeek(), 0, 0)
        // The span runs from midnight at the start of this week to midnight at the start of the
        // next.
        val total = end.toEpochMillisInstant() - start.toEpochMillisInstant()
        val collector2 = wrapped.value as SleepingUsageCollector
        val usage = collector2.collectSleepingRanges(start, end)
        var screenOn = 0L
        for (r in usage.screenRanges) screenOn += r.millisBetween()
        var balanced = 0L
        for (r in usage.calculationRanges) balanced += r.millisBetween()
        // A fully balanced week is reported as exactly seven days.
        val result = if (balanced == total) 86400000L * 7 else balanced
        collector.emit(
            WeeklyBalancingTimeModel(
                screenOn.toInt(),
                result,
            ),
        )
    }

    /** The weekly balancing figures of [time]'s week, from the sleeping usage of [source]. */
    constructor(source: Any, time: Moment) : this(1, time, source)

    override suspend fun collect(collector: FlowCollector<WeeklyBalancingTimeModel>) = collectWeekly(collector)
}
