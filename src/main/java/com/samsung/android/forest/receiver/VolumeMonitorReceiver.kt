/*
 * Hands every broadcast that has an action to LoudnessWarningLambda inside runAsyncReceiver,
 * together with the intent, this receiver and the context. Hilt fills the four injected fields
 * during super.onReceive, so they must not be read before that call.
 */
package com.samsung.android.forest.receiver

import android.content.Context
import android.content.Intent
import app.tornetix.usecase.IsVolumeSupportedUseCase
import app.tornetix.usecase.VolumeMonitorRepositoryHolder
import app.logging2.LogHelper
import app.receiver.LoudnessWarningLambda
import app.sync.DeviceTimeProvider
import repository.AppNotificationManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import util.runAsyncReceiver

@AndroidEntryPoint
class VolumeMonitorReceiver : Hilt_VolumeMonitorReceiver() {
    @Inject
    lateinit var isVolumeEarSafetyEnabledUseCase: VolumeMonitorRepositoryHolder

    @Inject
    lateinit var notifyNotificationUseCase: AppNotificationManager

    @Inject
    lateinit var getCurrentTimeUseCase: DeviceTimeProvider

    @Inject
    lateinit var isVolumeSupportedUseCase: IsVolumeSupportedUseCase

    /**
     * Used only for the log line below.
     */
    internal val tag = "VolumeMonitorReceiver"
    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        if (intent != null && intent.action != null) {
            // Runs LoudnessWarningLambda off the main thread while the broadcast is kept alive.
            runAsyncReceiver {
                LoudnessWarningLambda(intent = intent, receiver = this@VolumeMonitorReceiver, context = context)(this, null)
            }
            // Returning here keeps handled broadcasts from reaching the log line below.
            return
        }
        // This line is also reached when the intent exists but has no action, not only when the
        // intent is null.
        LogHelper.debugTagged(tag, "onReceive() intent is null")
    }
}
