/*
 * Collects the weekly report and usage timeline for one fixed moment with empty collectors, and
 * can emit that same moment into the repository's time events.
 */
package app.chart2

import app.datetime.Moment
import app.home.WeeklyReportLoader
import app.usage.flow.UsageTimelineUseCase

class FlowCollectTask(
    private val repository: AccountRepository,
    private val time: Moment,
) {
    suspend fun collectWeekly() {
        WeeklyReportLoader(repository.weeklyReportSource, time)
            .collect { }
    }

    suspend fun collectUsage() {
        UsageTimelineUseCase.observeUsageOn(repository.usageSource, time)
            .collect { }
    }

    suspend fun emitWindow() {
        repository.timeEvents.emit(time)
    }
}
