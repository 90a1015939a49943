/*
 * Gives several differently typed upstreams one Flow<Any?> shape, with the collection strategy
 * fixed by an integer kind at construction. Kinds 0, 1, 2 and 4 map or filter items from a source
 * flow. Kind 3 combines an array of flows into lists, kind 5 emits the stored value once, and any
 * other kind runs a builder block.
 */
package data.repository

import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.type.toUsagePermissionState
import app.category.MappingFlow
import app.persistence.CollectFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

/** Flow whose upstream and collection strategy are chosen by [kind]. */
class FlowSourceAdapter(
    private val kind: Int,
    private val source: Any?,
) : Flow<Any?> {

    /**
     * Stores the block under kind 6, which reaches the else branch and runs through flow {}.
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(6, block)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (source as Flow<Any?>).collect { collector.emit((it as DeviceModel?)?.zoneId) }
            1 -> (source as CollectFlow).collect { collector.emit((it as Number).toInt().toUsagePermissionState()) }
            // Drops items whose long value is zero: 0 is skipped, while 12 passes through
            // unchanged.
            2 -> (source as MappingFlow).collect { if ((it as Number).toLong() != 0L) collector.emit(it) }
            3 -> combine(*(source as Array<Flow<Any?>>)) { values -> values.toList() }.collect(collector)
            4 -> (source as Flow<Any?>).collect { collector.emit((it as DailyDeviceUsageModel).screenTime) }
            5 -> collector.emit(source)
            else -> flow(source as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
        }
    }
}
