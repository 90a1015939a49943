/*
 * Starts a full settings reset when the demo-reset broadcast arrives on a device whose secure
 * setting "shopdemo" is 1. The service handles that action by calling resetAllSettings(false).
 */
package com.samsung.android.forest.core

import log.Logger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Settings
import compat.MessageBuilder

class DemoResetReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val str = "DemoResetReceiver"
        val action = intent.action
        // A missing "shopdemo" setting reads as 0, so the reset is skipped.
        if (DEMO_RESET_START_ACTION == action && Settings.Secure.getInt(context.contentResolver, "shopdemo", 0) == 1) {
            Logger.d(str, "DemoResetReceiver received")
            val resetSettings = Intent("com.samsung.android.forest.service.action.RESET_ALL_SETTINGS_SERVICE")
            MessageBuilder.startService(context, resetSettings, resetSettings)
        }
    }

    private val DEMO_RESET_START_ACTION: String = "com.samsung.sea.rm.DEMO_RESET_STARTED"
}
