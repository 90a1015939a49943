package weekly

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.datetime.DateHelper
import com.samsung.android.forest.domain.model.notification.NotificationModel
import com.samsung.android.forest.domain.model.weeklyreport.WeeklyNotificationModel
import repository.AppNotificationManager
import repository.WeeklyReportNotificationRepository

/**
 * Posts the weekly report notification and records when it was sent. The text comes from the
 * priority source when it has something to say; otherwise from one of the two candidate sources
 * that do, picked at random; otherwise the repository's normal notification is used.
 */
class WeeklyNotificationSender(
    private val context: Context,
    private val prioritySource: WeeklyNotificationSource,
    private val candidateSource: WeeklyNotificationSource,
    private val alternateSource: WeeklyNotificationSource,
    private val weeklyReportRepository: WeeklyReportNotificationRepository,
    private val notificationManager: AppNotificationManager
) {
    /**
     * Picks this week's text and posts it. With both candidates valid, each is picked with
     * probability 1/2.
     */
    suspend fun resume() {
        val priorityModel = prioritySource.getNotification().takeIf { it.isValid }
        if (priorityModel != null) {
            showWeeklyNotification(priorityModel.headerMassage, priorityModel.bodyMessage)
            return
        }
        val candidate: WeeklyNotificationModel? = listOfNotNull(
            candidateSource.getNotification().takeIf { it.isValid },
            alternateSource.getNotification().takeIf { it.isValid }
        ).randomOrNull()
        // The normal notification is used without an isValid check.
        val model = candidate ?: weeklyReportRepository.getWeeklyNormalNotification()
        showWeeklyNotification(model.headerMassage, model.bodyMessage)
    }

    suspend fun showWeeklyNotification(header: String?, body: String?) {
        // The explicit package keeps the intent inside this app; the flags start the report screen
        // in a fresh task.
        val intent = Intent().apply {
            `package` = context.packageName
            action = "com.samsung.android.forest.OPEN_WEEKLY_REPORT"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // Request code 0 and the same intent give the same PendingIntent on every call;
        // FLAG_UPDATE_CURRENT refreshes its extras.
        val contentIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val model = NotificationModel(
            "notification_channel_weekly_report",
            header,
            body,
            contentIntent,
            isAutoCancel = true
        )
        notificationManager.notify(NOTIFICATION_ID, model)
        // The sent time is stored only after notify returns; if notify throws, the previous time
        // stays.
        val sentTime = DateHelper.now(null).toEpochMillisInstant()
        weeklyReportRepository.setWeeklyReportNotificationSentTime(sentTime)
    }

    companion object {
        /** Id of the weekly report notification. */
        const val NOTIFICATION_ID = 104
    }
}
