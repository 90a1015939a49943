package app.goal

import app.timer.ui.GoalSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance

/** The loaded states ([GoalSuccess]) of today's goal card state flow [source] ([kind] 0). */
class SummarySourceFlow(
    private val source: Flow<Any>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Flow<GoalSuccess> {
    override suspend fun collect(collector: FlowCollector<GoalSuccess>) {
        source.filterIsInstance<GoalSuccess>().collect(collector)
    }
}
