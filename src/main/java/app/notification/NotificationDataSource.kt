package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import app.velmelin.VolumeDataSource
import app.velmelin.VolumeMonitorDataSource
import com.samsung.android.forest.R

/**
 * The app's notification channels and the platform notification manager they live in. A channel
 * is named by the string resource of its id.
 */
class NotificationDataSource(val context: Context) {
    val notificationManager: NotificationManager?
        get() = context.getSystemService(NotificationManager::class.java)

    /** Tells whether the device has the volume monitor (its channel exists only then). */
    val volumeMonitorDataSource: VolumeDataSource = VolumeMonitorDataSource(context)

    /** Creates (or renames, in the current language) the channel [channelId]. */
    fun createChannel(importance: Int, channelId: String) {
        val manager = notificationManager ?: return
        val nameRes = CHANNEL_NAMES[channelId] ?: return
        manager.createNotificationChannel(NotificationChannel(channelId, context.getString(nameRes), importance))
    }

    fun deleteChannel(channelId: String) {
        notificationManager?.deleteNotificationChannel(channelId)
    }

    private companion object {
        val CHANNEL_NAMES = mapOf(
            "notification_channel_weekly_report" to R.string.notification_channel_weekly_report,
            "notification_channel_warning" to R.string.notification_channel_warning,
            "notification_channel_volume_monitor" to R.string.notification_channel_volume_monitor,
        )
    }
}
