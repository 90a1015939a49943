/*
 * Turns the warning extras sent by AppTimerService.showWarning into a status notification on the
 * warning channel, posted through AppNotificationManager. The timer id carried as OBSERVER_ID
 * serves as the notification id, as the PendingIntent request code and as the payload for
 * WarningNotificationActionReceiver.
 */
package com.samsung.android.forest.service.apptimer

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.notification.NotificationAction
import com.samsung.android.forest.domain.model.notification.NotificationModel
import com.samsung.android.forest.receiver.apptimer.WarningNotificationActionReceiver
import domain.RepositoryUseCase
import javax.inject.Inject
import repository.AppNotificationManager

class WarningNotificationService : Hilt_WarningNotificationService() {
    @Inject lateinit var notifyNotificationUseCase: RepositoryUseCase

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        super.onStartCommand(intent, flags, startId)
        intent?.let {
            // An intent without extras posts nothing.
            it.extras?.let { bundle ->
                val warningType = bundle.getInt("warning_type", 1)
                val notificationId = bundle.getInt("android.app.usage.extra.OBSERVER_ID", -1)
                val message = bundle.getString("warning_title")
                val summary = bundle.getString("warning_summary")
                val showExtendButton = bundle.getBoolean("show_add_button", false)
                val context = applicationContext
                val actions = ArrayList<NotificationAction>().apply {
                    // Without the add button the notification has no actions. With it, the
                    // notification gets a dismiss action, plus a ten-minute extend action when the
                    // warning type is 1.
                    if (showExtendButton) {
                        this.add(NotificationAction(
                            actionName = context.resources.getString(R.string.app_timer_warning_popup_dismiss_button),
                            intent = PendingIntent.getBroadcast(context, notificationId,
                                Intent(context, WarningNotificationActionReceiver::class.java).putExtras(Bundle().apply { putInt("notification_id", notificationId) }),
                                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)))
                        if (1 == warningType) {
                            this.add(NotificationAction(
                                actionName = context.resources.getString(R.string.app_timer_extend_time_10_min),
                                intent = PendingIntent.getBroadcast(context, notificationId + 1,
                                    Intent(context, WarningNotificationActionReceiver::class.java).putExtras(Bundle().apply {
                                        putInt("notification_id", notificationId)
                                        putInt("android.app.usage.extra.OBSERVER_ID", notificationId)
                                        // Both actions target the same receiver, so this flag
                                        // tells it which one was tapped.
                                        putBoolean("is_extend_button", true)
                                    }),
                                    PendingIntent.FLAG_IMMUTABLE + PendingIntent.FLAG_UPDATE_CURRENT))
                            )
                        }
                    }
                }
                (notifyNotificationUseCase.repository as AppNotificationManager).notify(
                    notificationId,
                    NotificationModel("notification_channel_warning", message, summary, null, "status", true, actions)
                )
            }
        }
        return START_NOT_STICKY
    }
}
