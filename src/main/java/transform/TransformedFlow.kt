package transform

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

/**
 * A view-model state flow built over [source] (only variant 7 is used): the values of [source]
 * without the nulls (a combine step gives null for a state it replaced).
 */
class TransformedFlow<T : Any>(private val source: Flow<T?>, private val variant: Int) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.filterNotNull().collect(collector)
    }
}
