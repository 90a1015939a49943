/*
 * Builds the inner flows that transformLatest starts, with kind choosing which one. Kind 0 takes a
 * boolean flag and emits the daily model for date and device: an empty model when the flag is
 * false, or else a day recomputed through the daily cache whenever the visible packages or the
 * device's usage range change. Any other kind takes today's moment and combines the daily flows of
 * date's week, clipped to the last 28 days, into weekly models.
 */
package app.usage.flow

import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import app.datetime.Moment
import app.datetime.TimeSpan
import app.logging2.LogHelper
import data.repository.FlowSourceAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class WeekUsageLambda(
    private val kind: Int,
    private val index: DeviceSerial,
    private val date: Moment,
    private val source: Any
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Any?>, arg: Any?) {
        when (kind) {
            0 -> {
                // flag off: a single empty daily model
                val flow: Flow<Any?> = if ((arg as Boolean).not()) {
                    FlowSourceAdapter(EmptyUsageLambda(0, date))
                } else {
                    val store = source as UsageStore
                    // The lookup below runs in mapLatest, so a new package set or range cancels a
                    // lookup still running. A null cache result becomes an empty model, and
                    // onStart refreshes the current time before the first emission.
                    val dayStart = Moment.withTime(date, 0, 0)
                    // The day's part of the device's usage range, then the day's usage for the
                    // visible packages, taken from the daily cache while range and packages stay.
                    combine(
                        store.getUsagePkgUseCase.getVisiblePkgs(index),
                        store.getUsageRangeUseCase.flowForDevice(index)
                            .map { calculationRange(dayStart, it) }
                            .distinctUntilChanged()
                            .onEach { LogHelper.debugTagged("GetDailyUsageDataUseCase", "getCalculationRangeFlow : $it") }
                    ) { pkgSet, range -> pkgSet to range }
                        .mapLatest { (pkgSet, range) ->
                            store.usageDataRepository.getOrUpdateDailyUsageData(index, dayStart, range, pkgSet,
                                DailyUsageLambda(store, dayStart, range, pkgSet, index.value)) ?: DailyDeviceUsageModel(dayStart)
                        }
                        .onStart { store.timeRepository.updateCurrentTime() }
                }
                collector.emitAll(flow)
            }
            else -> {
                val repo = source as UsageTimelineUseCase
                val today = arg as Moment
                val weekStart = Moment.withTime(
                    Moment(date.toEpochMillisInstant(), today.zoneId).startOfWeek(), 0, 0)
                // only the days of the week that lie within the 28 days up to today
                val range = today.plusDays2(-27).toEpochMillisInstant()..today.toEpochMillisInstant()
                // The bounds compare exact instants: days after today drop out, and a week that
                // lies wholly before the window leaves the list empty.
                val days = (0..6).map { weekStart.plusDays2(it) }
                    .filter { it.toEpochMillisInstant() in range }
                val result: Flow<Any?> = if (days.isEmpty()) {
                    FlowSourceAdapter(EmptyUsageLambda(1, weekStart))
                } else {
                    // combine waits until every day's flow has emitted, then rebuilds the weekly
                    // model from all the days whenever any one of them emits.
                    combine(days.map { repo.repository.usageFlow(it, index) }) { daily -> repo.toWeeklyUsage(daily.toList(), weekStart) }
                }
                collector.emitAll(result)
            }
        }
    }

    /** The part of the day starting [dayStart] that lies in [usageRange]; empty when none does. */
    private fun calculationRange(dayStart: Moment, usageRange: TimeSpan?): TimeSpan {
        val dayEnd = dayStart.plusDays2(1)
        if (usageRange == null) return TimeSpan(dayStart, dayStart)
        val start = dayStart.laterOf(usageRange.start)
        val end = dayEnd.earlierOf(usageRange.end)
        // Example: usage from 10:00 on this day to 09:00 the next gives 10:00 to the next
        // midnight. A usage range that ends before the day starts leaves start not before end, so
        // the empty span at dayStart is returned.
        return if (start < end) TimeSpan(start, end) else TimeSpan(dayStart, dayStart)
    }
}
