/*
 * Turns a loudness-warning broadcast into a notification that opens the volume screen on the daily
 * chart at the current time. It runs as a suspending function of a scope and an optional pending
 * result, and neither of those is used. It works through use cases exposed by the receiver in a
 * fixed order: the support check, the ear-safety enabled check, the current-time flow, then
 * notify. A notification is posted only when stage-3 ear safety is unsupported, ear safety is
 * enabled and the level is above 1.
 */
package app.receiver

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.logging2.LogHelper
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.notification.NotificationModel
import com.samsung.android.forest.domain.type.ChartRangeType
import com.samsung.android.forest.domain.type.VolumeSupportType
import com.samsung.android.forest.receiver.VolumeMonitorReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Every loudness warning is posted under this single id.
 */
private const val VOLUME_WARNING_NOTIFICATION_ID = 103

internal class LoudnessWarningLambda(
    private val intent: Intent,
    private val receiver: VolumeMonitorReceiver,
    private val context: Context
) : suspend (CoroutineScope, BroadcastReceiver.PendingResult?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, pendingResult: BroadcastReceiver.PendingResult?) {
        val action = intent.action
        val isEarSafetyStage3Supported =
            receiver.isVolumeSupportedUseCase.checkVolumeSupported(VolumeSupportType.EarSafetyStage3)
        // The support check runs before the action comparison, so it is queried for any intent
        // this lambda receives.
        if (!isEarSafetyStage3Supported && action == "com.sec.android.app.volumemonitorprovider.intent.action.WARNING_LOUDNESS") {
            val extras = intent.extras
            if (extras != null && extras.containsKey("loudnessLevel")) {
                // The containsKey check guarantees the key exists, but getIntExtra still returns 0
                // if the stored value is not an int.
                val loudnessLevel = intent.getIntExtra("loudnessLevel", 0)
                LogHelper.i(receiver.tag, "broadcast received with loudness level : $loudnessLevel")
                if (!receiver.isVolumeEarSafetyEnabledUseCase.volumeMonitorRepository.isEarSafetyEnabled()) {
                    return
                }
                // Levels 1 and below post nothing. For example, level 1 returns here, while level
                // 2 is the lowest that notifies.
                if (loudnessLevel <= 1) {
                    return
                }
                // first() suspends until the flow emits once and then stops collecting, so the
                // time is a single snapshot.
                val currentTime = receiver.getCurrentTimeUseCase.getCurrentTimeForMyDevice().first()
                val timestamp = currentTime.toEpochMillisInstant()
                // The tab index is the daily range's enum position, so reordering ChartRangeType
                // changes which tab opens.
                val selectedTabPosition = ChartRangeType.DAILY.ordinal
                val launchIntent = Intent("com.samsung.android.forest.OPEN_VOLUME").apply {
                    putExtra("selected_time_key", timestamp)
                    putExtra("selected_tab_key", selectedTabPosition)
                    // Restricting the package keeps this implicit action inside this app.
                    setPackage(context.packageName)
                }
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites
                // its extras with the newest timestamp. FLAG_IMMUTABLE stops the target from
                // changing them.
                val launchPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val notification = NotificationModel(
                    channel = "notification_channel_volume_monitor",
                    title = context.getString(R.string.main_menu_volume_monitor),
                    category = Notification.CATEGORY_ALARM,
                    contentText = context.getString(R.string.volume_monitor_notification_loud_description),
                    intent = launchPendingIntent,
                )
                receiver.notifyNotificationUseCase.notify(VOLUME_WARNING_NOTIFICATION_ID, notification)
            }
        }
    }
}
