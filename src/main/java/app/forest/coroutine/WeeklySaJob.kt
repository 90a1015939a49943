/*
 * Forwards status reporting to WeeklySaJobService, either all statuses in one call or daily usage
 * followed by the weekly report.
 */
package app.forest.coroutine

import com.samsung.android.forest.service.WeeklySaJobService

class WeeklySaJob(private val service: WeeklySaJobService) {
    suspend fun reportAll() {
        WeeklySaJobService.reportAllStatus(service)
    }

    suspend fun reportDailyThenWeekly() {
        WeeklySaJobService.reportDailyUsageStatus(service)
        WeeklySaJobService.reportWeeklyReportStatus(service)
    }
}
