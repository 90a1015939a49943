package app.report

import app.memory.WeeklyReportNotifier
import com.samsung.android.forest.domain.model.weeklyreport.WeeklyNotificationModel
import weekly.WeeklyNotificationSource

/**
 * The weekly notification about last week's screen time compared with the week before; the
 * weekly report sends it first whenever it is valid.
 */
class WeeklyScreenTimeSource(private val notifier: WeeklyReportNotifier) : WeeklyNotificationSource {
    override suspend fun getNotification(): WeeklyNotificationModel =
        notifier.computeScreenTimeNotification() as WeeklyNotificationModel
}
