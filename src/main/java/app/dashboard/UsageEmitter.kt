package app.dashboard

import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Steps of the app details' flows, by [kind]: 1 turns the shown device into the page title (the
 * app's or category's name), 2 turns the device's weekly usage into the details data (summaries,
 * charts and app lists of every day and week; see [UsageReportBuilder]).
 */
class UsageEmitter(
    private val downstream: FlowCollector<Any?>,
    private val viewModel: UsageViewModel,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> downstream.emit(viewModel.targetLabel())
            else -> {
                val weeks = (value as List<*>).map { it as WeeklyDeviceUsageModel }
                if (weeks.isEmpty()) return
                downstream.emit(viewModel.reportBuilder.buildReport(weeks, viewModel.target, viewModel.deviceSerial.value))
            }
        }
    }
}
