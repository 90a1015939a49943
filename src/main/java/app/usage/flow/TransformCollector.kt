/*
 * Wraps a downstream collector and converts each emitted value before passing it on, with kind
 * choosing the conversion: 1 groups daily models into weekly models, 3 turns a device model into
 * its sync span, and any other kind truncates a moment to midnight.
 */
package app.usage.flow

import app.image.loader.UsageAggregator
import com.samsung.android.forest.domain.model.device.DeviceModel
import app.datetime.Moment
import app.datetime.TimeSpan
import kotlinx.coroutines.flow.FlowCollector

class TransformCollector(
    private val downstream: FlowCollector<Any?>,
    private val kind: Int
) : FlowCollector<Any?> {

    /**
     * Passing a WeeklyUsageFlow fixes kind to 1, and the flow itself is not kept.
     */
    constructor(downstream: FlowCollector<Any?>, flow: WeeklyUsageFlow) : this(downstream, 1)

    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> {
                // group the daily models by the start of their week, one weekly model per group
                val list = value as List<*>
                // mutableMapOf keeps insertion order, so the weekly models come out in the order
                // in which each week's first day appears in the list.
                val groups = mutableMapOf<Moment, MutableList<com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel>>()
                for (item in list) {
                    val model = item as com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
                    val key = Moment.withTime(model.date, 0, 0).startOfWeek()
                    groups.getOrPut(key) { mutableListOf() }.add(model)
                }
                val result = ArrayList<Any?>(groups.size)
                for (entry in groups) {
                    result.add(UsageAggregator.buildWeeklyUsage(entry.value, entry.key))
                }
                downstream.emit(result)
            }
            3 -> {
                // device model to the span between its start sync and usage sync times
                val model = value as DeviceModel?
                val ts = model?.let {
                    TimeSpan(
                        Moment(it.startSyncTimestamp, it.zoneId),
                        Moment(it.usageSyncTimestamp, it.zoneId)
                    )
                }
                // A null device model emits nothing, so downstream never receives a null span.
                if (ts != null) downstream.emit(ts)
            }
            else -> {
                // drop the time of day
                downstream.emit(Moment.withTime(value as Moment, 0, 0))
            }
        }
    }
}
