package com.samsung.android.forest.service

import C5.b_2
import android.app.Service
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.core.AppTaskHost
import app.forest.coroutine.ComponentStateChangeHelper
import app.di4.AppComponent
import app.alarm.AlarmResetter
import app.logging2.LogHelper
import app.memory.ConcurrencyGate
import app.receiver2.AppTaskHandler
import app.timer.ResetAppTimersUseCase
import app.topic.TopicOperationQueue
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class InitService : Hilt_InitService() {

    @Inject lateinit var componentStateHelper: ComponentStateChangeHelper
    @Inject lateinit var appTaskHandler: AppTaskHandler
    @Inject lateinit var appTaskHost: AppTaskHost
    @Inject lateinit var resetAppTimersUseCase: ResetAppTimersUseCase
    @Inject lateinit var topicOperationQueue: TopicOperationQueue

    @Inject lateinit var concurrencyGate: ConcurrencyGate
    @Inject lateinit var alarmResetter: AlarmResetter
    @Inject lateinit var ioScope: CoroutineScope

    companion object {
        const val DEFAULT_VALUE = 0
    }

    // Runs the block on the lifecycle scope, using the IO scope's context.
    fun launchOnIo(block: suspend CoroutineScope.() -> Unit) =
        lifecycleScope.launch(ioScope.coroutineContext) {
            block()
        }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Stays -1 unless a known action launched work; -1 maps to START_NOT_STICKY, any other
        // value to START_REDELIVER_INTENT.
        var finishMode = -1

        val action = intent?.action
        if (action != null) {
            LogHelper.infoTagged("InitService", "action = $action, id = $startId")
            // Replaces the injected helper with one fetched from the AppComponent entry point
            // before any action runs.
            componentStateHelper = b_2.m(this, AppComponent::class.java).getComponentStateHelper()
            when (action) {
                "com.samsung.android.forest.service.action.INIT_SERVICE" -> {
                    // Runs on the injected IO scope rather than the lifecycle scope, so destroying
                    // the service does not cancel it.
                    ioScope.launch {
                        onServiceStarted()
                    }.invokeOnCompletion {
                        // The completion handler also runs on failure or cancellation.
                        // stopSelf(startId) stops only if no newer start has arrived since.
                        stopSelf(startId)
                    }
                    finishMode = DEFAULT_VALUE
                }
                "com.samsung.android.forest.service.action.UPDATE_COMPONENT" -> {
                    // Unlike INIT, this runs on lifecycleScope and is cancelled when the service
                    // is destroyed.
                    lifecycleScope.launch {
                        onUpdateComponent()
                    }.invokeOnCompletion {
                        stopSelf(startId)
                    }
                    finishMode = DEFAULT_VALUE
                }
                else -> {
                }
            }
        }

        // Known actions are redelivered if the process dies before stopSelf. Unknown or missing
        // actions are not.
        return if (finishMode == -1) {
            Service.START_NOT_STICKY
        } else {
            Service.START_REDELIVER_INTENT
        }
    }

}
