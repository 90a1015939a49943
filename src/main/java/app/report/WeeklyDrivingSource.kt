package app.report

import app.datetime.DateHelper
import app.tornetix.usecase.DrivingUsageCollector
import com.samsung.android.forest.domain.model.weeklyreport.WeeklyNotificationModel
import repository.WeeklyReportNotificationRepository
import weekly.WeeklyNotificationSource

/**
 * The weekly notification about using the phone while driving last week.
 */
class WeeklyDrivingSource(
    private val drivingUsageCollector: DrivingUsageCollector,
    private val weeklyReportRepository: WeeklyReportNotificationRepository,
) : WeeklyNotificationSource {

    /**
     * An empty model (which is not valid) when the phone was not used while driving last week.
     */
    override suspend fun getNotification(): WeeklyNotificationModel {
        val lastWeekStart = DateHelper.startOfToday().plusWeeks(-1).startOfWeek()
        val usage = drivingUsageCollector.collectDrivingRanges(lastWeekStart, lastWeekStart.plusWeeks(1))
        // Screen time that fell inside driving ranges, in milliseconds.
        val screenTimeWhileDriving = usage.screenRanges.sumOf { it.toMillis() }
        if (screenTimeWhileDriving <= 0L) {
            return WeeklyNotificationModel()
        }
        return weeklyReportRepository.getWeeklyDrivingNotification(screenTimeWhileDriving.toInt())
    }
}
