/*
 * Handles loudness warning broadcasts when the stage-3 ear safety feature flag is off: it logs the
 * level and posts a tappable notification that opens the volume monitor screen. A notification
 * appears only when the intent carries a loudnessLevel extra, the ear_safety global setting equals
 * 1 and the level exceeds 1. Other actions, and intents with no action, produce nothing.
 */
package com.samsung.android.forest.volume.manager

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.samsung.android.forest.R
import debuglog.DebugLogger
import feature.FeatureFlags
import log.Logger
import notification.NotificationHelper

class VolumeMonitorReceiver : BroadcastReceiver() {
    private val tag: String = "VolumeMonitorReceiver"

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null || intent.action == null) {
            Logger.debug(tag, "onReceive() intent is null")
            return
        }
        // Safe to assert because null intents and null actions returned above.
        val action: String = intent.action!!
        if (!FeatureFlags.isEnabled("is.support.volumemonitor.earsafety.stage3")
            && "com.sec.android.app.volumemonitorprovider.intent.action.WARNING_LOUDNESS" == action
        ) {
            val bundle = intent.extras
            if (bundle != null && bundle.containsKey("loudnessLevel")) {
                val loudnessLevel = intent.getIntExtra("loudnessLevel", 0)
                Logger.info(tag, "broadcast received with loudness level : $loudnessLevel")
                DebugLogger.write(context, loudnessLevel.toString())

                // Notify only when ear safety is on and the level is above 1
                val earSafetyContentsUri = "ear_safety"
                // A missing setting reads as 0 and counts as off.
                val isEnabled = Settings.Global.getInt(context.contentResolver, earSafetyContentsUri, 0) == 1
                if (!isEnabled || loudnessLevel <= 1) {
                    return
                }

                val launchIntent = Intent("com.samsung.android.forest.OPEN_VOLUMEMONITOR").apply {
                    `package` = context.packageName
                    // NEW_TASK is required to start an activity from a receiver context;
                    // CLEAR_TASK replaces any existing task stack for it.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across warnings
                // and updates it in place; FLAG_IMMUTABLE stops the receiving side from altering
                // it.
                val contentIntent = PendingIntent.getActivity(
                    context,
                    0,
                    launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                val builder = NotificationHelper.createBuilder(
                    context,
                    "notification_channel_volume_monitor",
                    context.getString(R.string.main_menu_volume_monitor),
                    context.getString(R.string.volume_monitor_notification_loud_description),
                    contentIntent
                )
                // Removes the notification once the user taps it.
                builder.setAutoCancel(true)

                val notification = builder.build()
                // The fixed id 103 makes each new warning replace the previous one rather than
                // stack; a null manager skips posting.
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                notificationManager?.notify(103, notification)
            }
        }
    }
}
