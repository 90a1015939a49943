/*
 * Starts the app's reset-all-settings service when the demo-reset broadcast arrives, but only if
 * the secure setting for shop demo reads 1. Nothing is started for any other action, for a null
 * context or intent, or when the setting is absent, since getInt then returns the default 0.
 */
package com.samsung.android.forest.receiver

import android.content.Context
import android.content.Intent
import android.provider.Settings
import dagger.hilt.android.AndroidEntryPoint
import launcher.ServiceLauncher
import app.logging2.LogHelper

@AndroidEntryPoint
class DemoResetReceiver : Hilt_DemoResetReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (context != null && ACTION_DEMO_RESET_START == intent?.action) {
            if (Settings.Secure.getInt(context.contentResolver, SETTING_SHOP_DEMO, 0) == 1) {
                LogHelper.infoTagged("DemoResetReceiver", "DemoResetReceiver received")

                // The service intent carries only this action, with no package or component set on
                // it.
                val action = "com.samsung.android.forest.service.action.RESET_ALL_SETTINGS_SERVICE"
                val serviceIntent = Intent(action)
                ServiceLauncher.start(context, serviceIntent, serviceIntent)
            }
        }
    }

    companion object {
        private const val ACTION_DEMO_RESET_START = "com.samsung.sea.rm.DEMO_RESET_STARTED"
        private const val SETTING_SHOP_DEMO = "shopdemo"
    }
}
