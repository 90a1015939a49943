/*
 * Handles the app timer callbacks from the usage observer. Each start intent is processed in a
 * lifecycle coroutine and goes either to a time extension or to a limit warning. An extension
 * either opens the parental PIN confirmation screen or extends the observed timer and logs the
 * event. A warning looks up the timer, builds a title and a summary, and hands them to the popup
 * service or the notification service, depending on overlay permission.
 */
package com.samsung.android.forest.service.apptimer

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import appusage.AppUsageUseCase
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.type.AppTimerExtendLimitType
import app.screens.EndOfAppUsageScreen
import domain.RepositoryUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import insight.SummaryBuilder
import permission.GetSystemAlertWindowPermissionUseCase
import repository.AppTimerRepository
import repository.PermissionRepository
import app.apptimer2.UsageHelper

class AppTimerService : Hilt_AppTimerService() {
    @Inject lateinit var isNeedToLaunchPinConfirmUseCase: UsageHelper
    @Inject lateinit var getAppTimerUseCase: RepositoryUseCase
    @Inject lateinit var appUsageUseCase: AppUsageUseCase
    @Inject lateinit var getSystemAlertWindowPermissionUseCase: GetSystemAlertWindowPermissionUseCase
    @Inject lateinit var appTimerLabelGenerator: SummaryBuilder

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        super.onStartCommand(intent, flags, startId)
        // The helpers suspend, so the work runs in a coroutine tied to the service lifecycle, and
        // onStartCommand returns without waiting for it.
        lifecycleScope.launch {
            if (intent == null) {
                return@launch
            }
            val observerId = intent.getIntExtra("android.app.usage.extra.OBSERVER_ID", -1)
            if (intent.action == "com.samsung.android.forest.APPTIMER_EXTEND_TIME") {
                // A missing extend_time falls back to the ten-minute extension value.
                val extensionTime = intent.getIntExtra("extend_time", AppTimerExtendLimitType.EXTEND_APP_TIMER_10_MIN.minutes)
                showPasswordConfirmPageToAddTime(observerId, extensionTime, intent.getBooleanExtra("extend_apptimer_pin_check", false))
            } else {
                showWarning(observerId)
            }
        }
        // If the process is killed, the service is not recreated with a null intent.
        return START_NOT_STICKY
    }

    companion object {
        private const val WARNING_POPUP_CONTROL_SERVICE = "com.samsung.android.forest.service.apptimer.WarningPopupControlService"
        private const val WARNING_NOTIFICATION_SERVICE = "com.samsung.android.forest.service.apptimer.WarningNotificationService"

        suspend fun AppTimerService.showPasswordConfirmPageToAddTime(observerId: Int, extensionTime: Int, fromWarning: Boolean) {
            // The PIN screen opens only when the request does not come from a warning and the
            // helper's result, cast to Boolean, is true. The confirm activity then gets the same
            // observer id and extension time with from_warning set, and no time is added here.
            if (!fromWarning && isNeedToLaunchPinConfirmUseCase.invoke() as Boolean) {
                startActivity(Intent("com.samsung.android.forest.OPEN_LINK_TO_CONFIRM").setClassName(packageName, "com.samsung.android.forest.ui.settings.password.ParentalControlConfirmActivity").putExtra("android.app.usage.extra.OBSERVER_ID", observerId).putExtra("extend_time", extensionTime).putExtra("from_warning", true).addFlags(268468224))
                return
            }
            // The extension runs in its own coroutine, so the log entry below may be written
            // before extendTimeBy finishes.
            lifecycleScope.launch {
                appUsageUseCase.extendTimeBy(observerId, extensionTime)
            }
            EndOfAppUsageScreen.instance.insertLog(EndOfAppUsageScreen.extendEvent)
        }

        suspend fun AppTimerService.showWarning(observerId: Int) {
            // The observer id holds the timer id in its last three digits and the remaining minutes above them
            val timerId = observerId % 1000
            // Only the first group emitted for the timer is used. If there is none, no warning is
            // sent.
            val group = (getAppTimerUseCase.repository as AppTimerRepository).getAppTimerBy(timerId).first().firstOrNull() ?: return
            // With overlay permission the warning becomes a popup; without it, a notification.
            val shouldShowPopup = (getSystemAlertWindowPermissionUseCase.repository as PermissionRepository).getSystemAlertWindowPermission()
            // For example, observerId 15042 gives timerId 42 and minutesLeft 15, which serves as
            // both the plural quantity and the format argument.
            val minutesLeft = observerId / 1000
            val title = resources.getQuantityString(R.plurals.app_timer_warning_time, minutesLeft, minutesLeft)
            Intent().apply {
                component = ComponentName(
                    this@showWarning,
                    if (shouldShowPopup) WARNING_POPUP_CONTROL_SERVICE else WARNING_NOTIFICATION_SERVICE
                )
            }.putExtras(Bundle().apply {
                // The receiver gets the bare timer id, not the encoded observer id.
                putInt("android.app.usage.extra.OBSERVER_ID", timerId)
                putInt("warning_type", 1)
                putString("warning_title", title)
                putString("warning_summary", appTimerLabelGenerator.buildSummary(group.appTimer, DeviceSerial.MY_SERIAL.value))
                // The add button is offered only while the timer has not been extended yet.
                putBoolean("show_add_button", group.appTimer.extendedTimeLimitMinutes == 0)
            }).let { services ->
                startService(services)
            }
        }
    }
}
