package app.dashboard

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * The start action of the dashboard's usage flow (the only kind, 0): before the real usage is computed, an
 * empty dashboard of today is shown ([WeeklyUsageEmitter]).
 */
class ScreenTimeUsageLambda(
    private val viewModel: HomeScreenTimeViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        WeeklyUsageEmitter(viewModel).produce(collector)
    }
}
