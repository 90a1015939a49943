package app.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A cold flow whose values come from [block] (run again for each collector), or a flow of the one
 * value given (the `(kind, value)` form).
 */
class SimpleFlow(private val block: suspend FlowCollector<Any?>.() -> Unit) : Flow<Any?> {

    constructor(@Suppress("UNUSED_PARAMETER") kind: Int, value: Any?) : this({ emit(value) })

    override suspend fun collect(collector: FlowCollector<Any?>) {
        collector.block()
    }
}
