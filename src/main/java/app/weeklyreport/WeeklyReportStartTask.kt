package app.weeklyreport

import android.app.NotificationManager
import com.samsung.android.forest.ui.weeklyreport.WeeklyReportActivity
import kotlinx.coroutines.CoroutineScope
import weekly.WeeklyNotificationSender

/**
 * Run when the weekly report opens: the report is being read, so its notification (if still shown)
 * is dismissed. [kind] is the activity's task id (8), kept for its call site.
 */
class WeeklyReportStartTask(
    private val activity: WeeklyReportActivity,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.getSystemService(NotificationManager::class.java)?.cancel(WeeklyNotificationSender.NOTIFICATION_ID)
    }
}
