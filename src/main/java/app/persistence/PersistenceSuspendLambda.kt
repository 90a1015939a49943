package app.persistence

import app.timer.TimerItemEmpty
import app.update.UpdateManager
import kotlinx.coroutines.flow.FlowCollector

class PersistenceSuspendLambda(
    val `$id`: Int,
) {
    suspend operator fun invoke(receiver: Any?) {

        // Ids 0 to 3 emit a fixed starting value, 4 refreshes, and any other id finishes the
        // update.
        when (this.`$id`) {
            0 -> (receiver as FlowCollector<Any?>).emit(null)
            1 -> (receiver as FlowCollector<Any?>).emit(TimerItemEmpty)
            2 -> (receiver as FlowCollector<Any?>).emit(0L)
            3 -> (receiver as FlowCollector<Any?>).emit(0L)
            4 -> UpdateManager.refreshFromButton(receiver as UpdateManager)
            else -> (receiver as UpdateManager).finishUpdate()
        }
    }
}
