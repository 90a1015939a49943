package com.samsung.android.forest.receiver.apptimer

import android.content.Context
import android.content.Intent
import app.apptimer.BackgroundTaskContinuation
import app.core.AppTaskHost
import app.logging2.LogHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import smp.upload.SmpTaskHelper

@AndroidEntryPoint
class AppTimerReceiver : Hilt_AppTimerReceiver() {

    @Inject
    lateinit var appTimerUseCase: AppTaskHost

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // Without an action or a context the broadcast is dropped without any log.
        if (intent?.action != null && context != null) {
            LogHelper.infoTagged(tag = "AppTimerReceiver",intent.action + " received")
            // Same asynchronous BackgroundTaskContinuation path as WellbeingReceiver, but with
            // index 4.
            SmpTaskHelper.runAsyncReceiver(
                this,
                BackgroundTaskContinuation(
                    receiver = this,
                    intent = intent,
                    context = context,
                    continuation = null,
                    index = 4,
                )
            )
        }
    }
}
