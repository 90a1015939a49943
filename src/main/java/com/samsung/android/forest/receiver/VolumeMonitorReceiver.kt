package com.samsung.android.forest.receiver

import android.content.Context
import android.content.Intent
import app.tornetix.usecase.IsVolumeSupportedUseCase
import app.tornetix.usecase.VolumeMonitorRepositoryHolder
import app.logging2.LogHelper
import app.receiver.LoudnessWarningLambda
import app.sync.DeviceTimeProvider
import app.timer.AppTimerUseCaseHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import smp.upload.SmpTaskHelper

@AndroidEntryPoint
class VolumeMonitorReceiver : Hilt_VolumeMonitorReceiver() {
    @Inject
    internal lateinit var volumeSettings: VolumeMonitorRepositoryHolder

    @Inject
    lateinit var volumeRepository: AppTimerUseCaseHolder

    @Inject
    lateinit var volumeScheduler: DeviceTimeProvider

    @Inject
    lateinit var volumeUseCase: IsVolumeSupportedUseCase

    private val logTag = "VolumeMonitorReceiver"
    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        // The intent and its action must both be non-null. Otherwise the intent is only logged at
        // debug level.
        if (intent != null && intent.action != null) {
            // Runs LoudnessWarningLambda asynchronously through SmpTaskHelper. It gets the
            // receiver, context and intent, and starts with no continuation.
            SmpTaskHelper.runAsyncReceiver(
                this,
                LoudnessWarningLambda(
                    intent = intent, receiver = this, context = context, continuation = null
                )
            )
            return
        }
        // Also reached when the intent exists but has no action.
        LogHelper.debugTagged(logTag, "onReceive() intent is null")
    }
}
