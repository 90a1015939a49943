/*
 * Forwards each broadcast that has both a context and an action to
 * AppTimerGroupRepository.handleUsageLimitEvent, run inside runAsyncReceiver. Broadcasts that lack
 * either are dropped without a log line.
 */
package com.samsung.android.forest.receiver.apptimer

import android.content.Context
import android.content.Intent
import app.timer.AppTimerGroupRepository
import app.logging2.LogHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import util.runAsyncReceiver

@AndroidEntryPoint
class AppTimerReceiver : Hilt_AppTimerReceiver() {

    @Inject
    lateinit var appTimerUseCase: AppTimerGroupRepository

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // The context is only checked here. The repository receives the intent alone.
        if (intent?.action != null && context != null) {
            LogHelper.infoTagged(tag = "AppTimerReceiver",intent.action + " received")
            // Handled asynchronously, like WellbeingReceiver's broadcasts.
            runAsyncReceiver { appTimerUseCase.handleUsageLimitEvent(intent) }
        }
    }
}
