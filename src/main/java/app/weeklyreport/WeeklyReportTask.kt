package app.weeklyreport

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlin.coroutines.Continuation

/**
 * One of the weekly report's collections, started together while the report is shown: kind 5 the
 * selected date (loads), 6 the goal results (screen time chart), 7 the sleep balancing, 8 the
 * weeks of usage (unusual pattern), 9 the reported week (date, screen time, most used apps, peak
 * time, comfort care), 10 the date tabs, 12 the loading state, 13 the unusual pattern found.
 */
class WeeklyReportTask(
    private val owner: WeeklyReportFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = owner.viewModel
        when (kind) {
            5 -> viewModel.selectedDateFlow.collect(WeeklyReportCollector(owner, null, 0))
            6 -> viewModel.goalUsageFlow.collect(WeeklyReportCollector(owner, null, 1))
            7 -> viewModel.balancingFlow.collect(WeeklyReportCollector(owner, null, 2))
            8 -> viewModel.weeklyUsageListFlow.collect { WeeklyReportCoroutine(owner).invoke(it) }
            9 -> viewModel.weeklyUsageListFlow.map { it.getOrNull(1) }.collect { WeeklyReportCoroutine(owner).invoke(it) }
            10 -> owner.collectDateTabs()
            12 -> viewModel.loadingSource.collect { loading -> VisibilityToggler(owner, if (loading) 0 else 1).invoke() }
            else -> viewModel.unusualPatternFlow.collect { found ->
                owner.subheaderViews[2]?.first?.visibility = if (found) View.VISIBLE else View.GONE
            }
        }
    }
}
