package app.chart2

import app.datetime.Moment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * One load of the weekly report for the week holding [date], launched in the view model's scope:
 * kind 0 the weekly usage around that week, 1 the goal results of the charted weeks, any other
 * kind the sleep balancing.
 */
class FragmentData(
    private val viewModel: AppUsageChartViewModel,
    private val date: Moment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> viewModel.loadWeeklyUsage(date)
            1 -> viewModel.loadGoalUsage(date)
            else -> viewModel.loadBalancing(date)
        }
    }
}
