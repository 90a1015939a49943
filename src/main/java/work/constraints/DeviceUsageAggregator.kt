package work.constraints

import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceUsageAggregator(
    private val mode: Int
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(collector: FlowCollector<Any?>, args: Array<Any?>) {
        when (mode) {
            0 -> {
                // Emits the first state that differs from the default one, or the default one if none does
                val defaultState = GlanceStateDefinition
                // Empty args also yield the default state.
                val first = (args as Array<Clearable>).firstOrNull { it != defaultState } ?: defaultState

                val deviceUsage = first as Clearable
                collector.emit(deviceUsage)
            }
            1 -> {
                // Average of the positive values, 0 when there are none
                val deviceUsageCollector = args.map { it as Int }.filter { it > 0 }
                val emitter =
                    if (deviceUsageCollector.isNotEmpty()) {
                        (deviceUsageCollector.sum() / deviceUsageCollector.size).toLong()
                    } else { 0L }
                collector.emit(emitter)
            }
            else -> {
                // Any mode other than 0 or 1 treats every arg as a daily usage model and emits
                // them as a list.
                val model = (args as Array<DailyDeviceUsageModel>).asList()

                collector.emit(model)
            }
        }
    }
}
