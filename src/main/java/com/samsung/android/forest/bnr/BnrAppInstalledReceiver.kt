/*
 * Reacts to one broadcast action by starting a service in this app's own package and then handing
 * a second intent to MessageBuilder.start; every other action is ignored.
 */
package com.samsung.android.forest.bnr

import logging.Logger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import util.MessageBuilder

class BnrAppInstalledReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        Logger.debug(BnrAppInstalledReceiver::class.java.simpleName, "action=$action")
        // The action is logged before this check, so a null intent or null action still produces
        // an "action=null" entry and then ends here.
        action ?: return
        when (action) {
            "com.samsung.android.intent.action.REQUEST_COOLDOWN_INSTALL_OFF" -> {
                Logger.debug(BnrAppInstalledReceiver::class.java.simpleName, "received BNR_ALL_APP_INSTALLED")
                Intent("com.samsung.android.forest.ACTION_APP_TIMER_NOTIFY_APP_INSTALLED").apply {
                    setPackage(context.packageName)
                    context.startService(this)
                }
                Intent("com.samsung.android.forest.ACTION_SETTINGS_NOTIFY_APP_INSTALLED").apply {
                    MessageBuilder.start(context, this, this)
                }
            }
            else -> {
                // do nothing
            }
        }
    }
}
