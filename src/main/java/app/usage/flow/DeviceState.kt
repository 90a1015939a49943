package app.usage.flow

import app.image.loader.UsageAggregator
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A device's usage history: by day from [source], and by week when [app.category.MappingFlow]
 * groups it (the source handed to [TransformCollector]).
 */
class DeviceState(val source: DailyUsageHistory) {

    /** This device's kept days grouped by week, this week first. */
    fun getAllDeviceWeeklyUsageFlow(): Flow<List<WeeklyDeviceUsageModel>> =
        source.observe(DeviceSerial.MY_SERIAL).map { days ->
            days.groupBy { it.date.startOfWeek() }
                .entries
                .sortedByDescending { it.key.toEpochMillisInstant() }
                .map { (weekStart, weekDays) -> UsageAggregator.buildWeeklyUsage(weekDays, weekStart) }
        }
}

/** Name of [DeviceState] as the source [TransformCollector] groups into weeks. */
typealias TransformSource = DeviceState

/** Name of [DeviceState] where [TransformCollector] is made for it. */
typealias WeeklyUsageFlow = DeviceState
