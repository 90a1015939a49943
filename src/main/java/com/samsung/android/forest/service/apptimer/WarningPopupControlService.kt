/*
 * Shows the app timer warning as an overlay popup through PopupController, replacing any popup
 * already on screen. It also keeps the popup's window layout in step with configuration changes.
 * The start extras go unchanged to show, which runs in a lifecycle coroutine.
 */
package com.samsung.android.forest.service.apptimer

import android.content.Intent
import android.content.res.Configuration
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import domain.RepositoryUseCase
import app.bridge.AppBridge
import javax.inject.Inject
import kotlinx.coroutines.launch
import log.AppLog
import timerservice.PopupController
import app.service.timer.WarningPopup

class WarningPopupControlService : Hilt_WarningPopupControlService() {
    @Inject lateinit var popupController: PopupController
    @Inject lateinit var notifyUseCase: RepositoryUseCase
    val popupWindowHelper = AppBridge(this as Any?)

    /** The warning card on screen, if any; WarningPopupLambda puts it there. */
    internal var popup: WarningPopup? = null

    /** The app timers, whose icon the card shows. */
    val getAppTimerUseCase: RepositoryUseCase
        get() = notifyUseCase

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The update is skipped if the controller has not been injected yet.
        if (::popupController.isInitialized) {
            popupController.apply {
                updateLayoutParams(service)
                // Layout params are recomputed on every change, but the view is laid out again
                // only while the popup is showing.
                if (isShowing) {
                    windowManager.updateViewLayout(binding!!.root as LinearLayout, layoutParams)
                }
            }
        }
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        super.onStartCommand(intent, flags, startId)
        if (intent == null) {
            AppLog.warn("WarningPopupControlService", "Intent is null, cannot start service")
            return START_NOT_STICKY
        }
        // The popup already on screen is dismissed, with code -3, before the new one is shown, so
        // only one is visible at a time.
        if (::popupController.isInitialized && popupController.isShowing) {
            popupController.dismiss(-3)
        }
        // Without extras nothing is shown.
        intent.extras?.let { bundle ->
            lifecycleScope.launch {
                popupController.show(bundle)
            }
        }
        return START_NOT_STICKY
    }
}
