/*
 * Handles one-shot start requests: it logs the intent action, hands either of two recognised
 * actions to a new SettingsNotifier along with the base context and the intent, and then stops.
 * Binding is refused because onBind returns null.
 */
package com.samsung.android.forest.config.settings.manager

import android.app.Service
import android.content.Intent
import android.os.IBinder
import logging.Logger
import settingsnotifier.SettingsNotifier

class SettingsService : Service() {
    val logTag = SettingsService::class.java.simpleName

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        val action = intent.action
        if (action != null) {
            Logger.d(logTag, "action : $action")
            if (action == "com.samsung.android.forest.ACTION_SETTINGS_NOTIFY_RESTORE") {
                SettingsNotifier().onRestore(baseContext, intent)
            } else if (action == "com.samsung.android.forest.ACTION_SETTINGS_NOTIFY_APP_INSTALLED") {
                SettingsNotifier().onAppInstalled(baseContext, intent)
            }
        }
        // The service stops after every start, whether or not the action matched. START_NOT_STICKY
        // means the system does not recreate it after it is killed.
        stopSelf()
        return START_NOT_STICKY
    }
}
