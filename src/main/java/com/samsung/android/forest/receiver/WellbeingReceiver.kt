package com.samsung.android.forest.receiver

import android.content.Context
import android.content.Intent
import app.apptimer.BackgroundTaskContinuation
import app.core.AppTaskHost
import app.logging2.LogHelper
import app.pkg.usecase.GetPkgSizeUseCase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import smp.upload.SmpTaskHelper

@AndroidEntryPoint
class WellbeingReceiver : Hilt_WellbeingReceiver() {

    @Inject
    lateinit var wellbeingUseCase: GetPkgSizeUseCase

    @Inject
    lateinit var wellbeingRepository: AppTaskHost

    companion object {
        private const val fallbackCode = 0
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // Both context and intent must be non-null. The action is not checked, so an action-less
        // intent is still forwarded.
        if (context == null || intent == null) {
            return
        }
        LogHelper.infoTagged("WellbeingReceiver", "receive the action: ${intent.action}")

        // Runs BackgroundTaskContinuation asynchronously with index 3; AppTimerReceiver uses index
        // 4 on the same path.
        SmpTaskHelper.runAsyncReceiver(
            this,
            BackgroundTaskContinuation(
                receiver = this,
                intent = intent,
                context = context,
                continuation = null,
                index = 3
            )
        )
    }
}
