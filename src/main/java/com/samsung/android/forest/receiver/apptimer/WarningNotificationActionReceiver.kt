/*
 * Reads the extras of a broadcast and may do two independent things. If is_extend_button is set
 * and the observer id is positive, it starts AppTimerService with an extend-time action for that
 * observer. If the notification id is nonzero, it cancels that notification. One broadcast can do
 * both.
 */
package com.samsung.android.forest.receiver.apptimer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.apptimer2.MultiPurposeAdapter
import repository.AppNotificationManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WarningNotificationActionReceiver : Hilt_WarningNotificationActionReceiver() {
    @Inject
    lateinit var cancelNotificationUseCase: MultiPurposeAdapter

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        with(intent?.extras) {
            // Missing extras and a missing key both give 0, which means there is nothing to
            // cancel.
            val notificationId = this?.getInt("notification_id", fallbackCode) ?: fallbackCode
            val observerId = this?.getInt(
                "android.app.usage.extra.OBSERVER_ID", -1
            ) ?: -1
            // An observer id of -1 (the extra is missing) or 0 skips the extend step even when the
            // flag is true.
            if (this?.getBoolean("is_extend_button", false) == true && observerId > 0) {
                context?.let {
                    val extendIntent = Intent().apply {
                        component = ComponentName(
                            it, "com.samsung.android.forest.service.apptimer.AppTimerService"
                        )
                        action = "com.samsung.android.forest.APPTIMER_EXTEND_TIME"
                        putExtra("android.app.usage.extra.OBSERVER_ID", observerId)
                        putExtra("extend_apptimer_pin_check", false)
                    }
                    // The service is started directly through its explicit component, with
                    // extend_apptimer_pin_check set to false.
                    it.startService(extendIntent)
                }
            }
            // The cancel goes through the adapter's target, cast to AppNotificationManager. The
            // context is only checked for null and is not used.
            if (notificationId != fallbackCode) context?.let {
                (cancelNotificationUseCase.target as AppNotificationManager).cancel(notificationId)
            }
        }
    }

    companion object {
        private const val fallbackCode = 0
    }
}
