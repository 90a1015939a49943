package app.persistence

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * The flows the persistence cache and the usage summaries hand out. Mode 0: the stored rows of a
 * key ([arg2] the PkgInfo key, [arg3] the PersistenceCache), each parsed to the key's value type.
 * Mode 3: [source] and [arg2] combined by the suspend transform [arg3].
 */
class CollectFlow(
    @JvmField val switchingField: Int,
    @JvmField val source: Any?,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?,
) : Flow<Any?> {

    constructor(flow: Flow<*>, other: Flow<*>, transform: suspend (Any?, Any?) -> Any?) :
        this(3, flow, other, transform)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The casts run at collection, so a wrong argument for the mode fails here.
        when (switchingField) {
            0 -> (source as Flow<Any?>).collect(PersistenceCollector(collector, arg2, arg3, 0))
            else -> combine(source as Flow<Any?>, arg2 as Flow<Any?>, arg3 as suspend (Any?, Any?) -> Any?)
                .collect(collector)
        }
    }
}
