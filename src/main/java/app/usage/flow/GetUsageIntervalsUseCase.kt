package app.usage.flow

import android.text.format.DateUtils
import app.datetime.TimeSpan
import app.forest.usecase.StreamImageParser
import app.logging2.LogHelper
import app.usage.calc.UsageEventProcessor
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.device.isMyDevice
import com.samsung.android.forest.domain.model.pkg.PkgSet
import com.samsung.android.forest.domain.model.usage.DeviceUsageModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import stats.ScreenTimeAggregator

/**
 * Computes a device's usage (screen time per app and category, notifications, openings, unlocks)
 * over given time ranges from the stored usage events. Only the part of the ranges that lies in
 * the device's usage range (from the start of usage tracking up to now, or up to another device's
 * last sync) counts, and nothing counts while usage access is not granted.
 */
class GetUsageIntervalsUseCase(
    val usageEventLoader: UsageEventLoader,
    val screenTimeAggregator: ScreenTimeAggregator,
    val usagePermission: StreamImageParser,
    val dispatcher: CoroutineDispatcher,
    val getUsageRangeUseCase: DeviceFlowCache,
    val scope: CoroutineScope,
    val updateUsageEventUseCase: UpdateUsageEventUseCase,
) {
    /**
     * The usage of device [serial] over [collectionRanges] for the packages of [trackedPkgSet],
     * computed again when usage access or the device's usage range changes. For this device the
     * system's new events are copied in first.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getUsage(collectionRanges: List<TimeSpan>, trackedPkgSet: PkgSet, serial: Int): Flow<DeviceUsageModel> =
        combine(usagePermission.createFlow(true), getUsageRangeUseCase.getRange(serial)) { granted, usageRange ->
            (granted == true) to usageRange
        }
            .distinctUntilChanged()
            .mapLatest { (enabled, usageRange) ->
                calculateDeviceUsage(collectionRanges, serial, trackedPkgSet, enabled, usageRange)
            }
            .onStart {
                if (DeviceSerial(serial).isMyDevice) updateUsageEventUseCase.updateUsageEvents(false)
            }
            .flowOn(dispatcher)

    /** [getUsage] for this device. */
    fun getUsageIntervalsForMyDevice(collectionRanges: List<TimeSpan>, trackedPkgSet: PkgSet): Flow<DeviceUsageModel> =
        getUsage(collectionRanges, trackedPkgSet, DeviceSerial.MY_SERIAL.value)

    /**
     * Replays the events of device [serial] across each range in [ranges] (ascending, not
     * overlapping). Without usage access, or when no range meets [usageRange], the result holds
     * only [pkgSet] and [ranges].
     */
    suspend fun calculateDeviceUsage(
        ranges: List<TimeSpan>,
        serial: Int,
        pkgSet: PkgSet,
        enabled: Boolean,
        usageRange: TimeSpan?,
    ): DeviceUsageModel {
        val activeRanges = screenTimeAggregator.intersectRanges(ranges, listOfNotNull(usageRange))
        if (!enabled || activeRanges.isEmpty()) {
            return DeviceUsageModel(pkgSet, ranges)
        }
        // Events of the day before the first range tell which apps were already on screen when it
        // began.
        val loadStart = activeRanges.first().start.plusMillis(-DateUtils.DAY_IN_MILLIS).laterOf(usageRange!!.start)
        val events = usageEventLoader.getUsageEvents(loadStart, activeRanges.last().end, pkgSet, serial)
        val processor = UsageEventProcessor(pkgSet)
        // The index carries over between ranges, so each event is replayed once.
        var index = 0
        for (range in activeRanges) {
            while (index < events.size && events[index].eventTime < range.start) {
                processor.onUsageEvent(events[index++])
            }
            processor.startRange(range.start)
            while (index < events.size && events[index].eventTime < range.end) {
                processor.onUsageEvent(events[index++])
            }
            processor.endRange(range.end)
        }
        val usage = processor.toDeviceUsage(ranges, screenTimeAggregator)
        LogHelper.debugTagged("GetUsageIntervalsUseCase", "serial=$serial ranges=${ranges.size} events=${events.size} screenTime=${usage.screenTime}")
        return usage
    }
}
