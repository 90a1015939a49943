package app.persistence

import kotlinx.coroutines.flow.FlowCollector

class PersistenceSuspendLambda(
    val `$id`: Int,
) {
    suspend operator fun invoke(receiver: Any?) {

        // Id 0 emits a fixed starting value (null) to the collector it is given.
        when (this.`$id`) {
            0 -> (receiver as FlowCollector<Any?>).emit(null)
        }
    }
}
