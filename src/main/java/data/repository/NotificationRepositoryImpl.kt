/*
 * Turns NotificationModel objects into Android notifications and manages the app's notification
 * channels through NotificationDataSource. Channels are set up in createAllNotificationChannels,
 * and notify and cancel then post or remove notifications by id. Both notify and cancel do nothing
 * when the data source has no NotificationManager.
 */
package data.repository

import android.app.Notification
import app.logging2.LogHelper
import app.notification.NotificationDataSource
import com.samsung.android.forest.data.R
import com.samsung.android.forest.domain.model.notification.NotificationModel
import repository.AppNotificationManager

class NotificationRepositoryImpl(private val notificationDataSource: NotificationDataSource) : AppNotificationManager {
    override fun createAllNotificationChannels() {
        LogHelper.infoTagged("NotificationDataSource", "createAllChannels()")
        notificationDataSource.createChannel(3, "notification_channel_weekly_report")
        notificationDataSource.createChannel(4, "notification_channel_warning")
        // The volume monitor channel is created only where volume monitoring is supported and
        // deleted elsewhere, so support decides whether it exists after each call.
        if (notificationDataSource.volumeMonitorDataSource.hasVolumeMonitorSupport()) {
            notificationDataSource.createChannel(3, "notification_channel_volume_monitor")
        } else {
            notificationDataSource.deleteChannel("notification_channel_volume_monitor")
        }
        // These three channels are deleted on every call, whether or not they still exist.
        notificationDataSource.deleteChannel("notification_channel_wind_down")
        notificationDataSource.deleteChannel("notification_channel_focus_mode")
        notificationDataSource.deleteChannel("notification_channel_coaching")
    }

    override fun cancel(id: Int) {
        LogHelper.infoTagged("NotificationDataSource", "cancel(): id = $id")
        notificationDataSource.notificationManager?.cancel(id)
    }

    override fun notify(id: Int, notificationModel: NotificationModel) {
        LogHelper.infoTagged("NotificationDataSource", "notify(): id = $id")
        val notificationManager = notificationDataSource.notificationManager
        if (notificationManager != null) {
            // The builder posts to the channel named in the model with a fixed small icon, and
            // setShowWhen(false) hides the timestamp.
            val builder = Notification.Builder(notificationDataSource.context, notificationModel.channel)
                .setSmallIcon(R.drawable.stat_notify_digital_wellbeing)
                .setAutoCancel(notificationModel.isAutoCancel)
                .setShowWhen(false)
            val title = notificationModel.title
            if (title != null) {
                builder.setContentTitle(title)
            }
            val contentText = notificationModel.contentText
            if (contentText != null) {
                builder.setContentText(contentText)
                // BigTextStyle lets the full text show when the notification is expanded, instead
                // of a single clipped line.
                builder.setStyle(Notification.BigTextStyle().bigText(contentText))
            }
            if (notificationModel.intent != null) {
                builder.setContentIntent(notificationModel.intent)
            }
            if (notificationModel.category != null) {
                builder.setCategory(notificationModel.category)
            }
            for (action in notificationModel.actions) {
                // Each action is built with no icon (0) and fires its own PendingIntent.
                builder.addAction(Notification.Action.Builder(0, action.actionName, action.intent).build())
            }
            // Posting again with an id that is already shown replaces that notification.
            notificationManager.notify(id, builder.build())
        }
    }
}
