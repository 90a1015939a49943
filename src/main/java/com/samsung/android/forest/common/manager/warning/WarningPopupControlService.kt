/*
 * Shows a WarningPopup as a window overlay each time the service starts with extras, replacing any
 * popup still on screen. onStartCommand builds the popup, attaches listener, adds its root view to
 * the WindowManager and posts DelayedTask on handler five seconds later. onConfigurationChanged
 * re-lays out a visible popup, and onDestroy clears the handler's queue. The handler is only
 * created in onCreate.
 */
package com.samsung.android.forest.common.manager.warning

import C3.PopupListener
import J5.WarningPopup
import Q6.Logger
import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import android.os.Handler
import android.os.IBinder
import t7.DelayedTask

class WarningPopupControlService : Service() {
    var popup: WarningPopup? = null
    var handler: Handler? = null
    var warningType = 0
    
    val listener = PopupListener(17, this)

    override fun onBind(intent: Intent): IBinder? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        popup?.apply {
            update(context)
            if (isShowing) {
                windowManager.updateViewLayout(holder!!.root, layoutParams)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        handler = Handler()
    }

    override fun onDestroy() {
        super.onDestroy()

        handler?.removeCallbacksAndMessages(null)
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // A popup still showing is dismissed and its pending delayed task removed first, so two
        // overlays or timers never overlap. This happens even when the new intent carries no
        // extras.
        popup?.let {
            if (it.isShowing) {
                it.dismiss(-3)
                handler?.removeCallbacksAndMessages(null)
            }
        }
        
        intent.extras?.let { extras ->
            val warningType = extras.getInt("warning_type", 1)
            val popupId = extras.getInt("observer_id", -1)
            val title = extras.getString("warning_title") ?: ""
            val summary = extras.getString("warning_summary") ?: ""
            val showAddButton = extras.getBoolean("show_add_button", false)

            this.warningType = warningType

            popup = WarningPopup(this, popupId = popupId, title = title, summary = summary, showAddButton = showAddButton).also {
                it.listener = this.listener
                it.windowManager.addView(it.holder!!.root, it.layoutParams)
                it.isShowing = true
                Logger.i(it.tag, "show()")
            }

            handler?.postDelayed(DelayedTask(4, this), 5000L)
        }

        return START_NOT_STICKY
    }
}
