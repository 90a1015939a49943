/*
 * Emits exactly one placeholder usage model for a date into a collector: a daily model when kind
 * is 0, and a weekly model for any other kind.
 */
package app.usage.flow

import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel
import app.datetime.Moment
import kotlinx.coroutines.flow.FlowCollector

class EmptyUsageLambda(
    private val kind: Int,
    private val date: Moment
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> collector.emit(DailyDeviceUsageModel(date))
            else -> collector.emit(WeeklyDeviceUsageModel(date))
        }
    }
}
