package app.weeklyreport

import app.chart2.AppUsageChartViewModel
import app.dashboard.ChartSuspendLambda
import app.datetime.Moment
import app.timer.ui.PagedState
import app.timer.ui.WeekItem
import insight.capability.SummaryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The report's week tabs: the weeks [weeks] lists up to [today] on one page, with the week of
 * [selected] selected.
 */
fun AppUsageChartViewModel.computeRange(today: Moment, selected: Moment, weeks: SummaryRepository): PagedState =
    PagedState(listOf(weeks.loadUsages(today).filterIsInstance<WeekItem>()), weeks.computeSummary(today, selected))

/** The week tabs, following the selected date. */
fun AppUsageChartViewModel.datePageFlow(): Flow<PagedState> =
    combine(flowOf(Moment.startOfToday()), selectedDateFlow, ChartSuspendLambda(this, 1)).map { it as PagedState }

/** Keeps the date tabs (in the page and in the app bar) on the view model's week tabs. */
internal suspend fun WeeklyReportFragment.collectDateTabs() {
    viewModel.datePageFlow().collect { WeeklyReportCoroutine(this).invoke(it) }
}
