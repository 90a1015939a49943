/*
 * Acts on a single broadcast action, REQUEST_COOLDOWN_INSTALL_OFF, by running
 * WidgetReceiverEnabler inside runAsyncReceiver. Every other action is only logged. The injected
 * UsageHelper is never read by onReceive.
 */
package com.samsung.android.forest.receiver.bnr

import android.content.Context
import android.content.Intent
import app.apptimer2.UsageHelper
import util.runAsyncReceiver
import app.logging2.LogHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import widget.WidgetReceiverEnabler

@AndroidEntryPoint
class BnrAppInstalledReceiver : Hilt_BnrAppInstalledReceiver() {

  @Inject
  lateinit var bnrRepository: UsageHelper

  override fun onReceive(context: Context?, intent: Intent?) {
    super.onReceive(context, intent)

    // A null intent gives a null action, which is logged as null and then skipped.
    val action: String? = intent?.action
    LogHelper.infoTagged(tag = "BnrAppInstalledReceiver", "action=$action")
    if (action != null) {
      when (action) {
        "com.samsung.android.intent.action.REQUEST_COOLDOWN_INSTALL_OFF" -> {
          // The logged name is not the action string that was matched.
          LogHelper.infoTagged(tag = "BnrAppInstalledReceiver", "received BNR_ALL_APP_INSTALLED")
          // WidgetReceiverEnabler runs off the main thread while the broadcast is kept alive.
          runAsyncReceiver { WidgetReceiverEnabler(0, this@BnrAppInstalledReceiver)() }
        }
      }
    }
  }
}
