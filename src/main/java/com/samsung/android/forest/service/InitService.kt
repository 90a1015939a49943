/*
 * Runs the app's start-up work and refreshes component states, depending on the action of the
 * start intent. Both actions first swap in a component state helper taken from the application's
 * AppComponent entry point. INIT_SERVICE launches onServiceStarted on the injected IO scope.
 * UPDATE_COMPONENT only refreshes component states, on the lifecycle scope. Each launched job
 * stops the service for its own start id once it completes, and start-up work ends by scheduling a
 * weekly job through JobScheduler.
 */
package com.samsung.android.forest.service

import android.app.Service
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Intent
import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import app.core.FocusModeResetUseCase
import app.core.IsEnabledChildFeatureUseCase
import app.forest.coroutine.ComponentStateChangeHelper
import app.di4.AppComponent
import app.alarm.AlarmResetter
import app.logging2.LogHelper
import app.memory.ConcurrencyGate
import app.receiver2.AppTaskHandler
import app.timer.ResetAppTimersUseCase
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class InitService : Hilt_InitService() {

    @Inject lateinit var componentStateHelper: ComponentStateChangeHelper
    @Inject lateinit var appTaskHandler: AppTaskHandler
    /**
     * Its updateChildFeature(true) result decides whether onServiceStarted stops right after the
     * component update.
     */
    @Inject lateinit var appTaskHost: IsEnabledChildFeatureUseCase
    @Inject lateinit var resetAppTimersUseCase: ResetAppTimersUseCase
    @Inject lateinit var topicOperationQueue: FocusModeResetUseCase

    @Inject lateinit var concurrencyGate: ConcurrencyGate
    @Inject lateinit var alarmResetter: AlarmResetter
    /**
     * Scope that runs INIT_SERVICE start-up work and supplies the coroutine context for
     * launchOnIo.
     */
    @Inject lateinit var ioScope: CoroutineScope

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * The same id is cancelled before each schedule call, so a repeated start-up replaces the
         * job instead of adding a second one.
         */
        private const val WEEKLY_JOB_ID = 2000
    }

    // Runs the block on the lifecycle scope, using the IO scope's context.
    fun launchOnIo(block: suspend CoroutineScope.() -> Unit) =
        lifecycleScope.launch(ioScope.coroutineContext) {
            block()
        }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Stays -1 unless a known action launched work, and that decides the return value below.
        var finishMode = -1

        val action = intent?.action
        if (action != null) {
            LogHelper.infoTagged("InitService", "action = $action, id = $startId")
            // This replaces the injected helper before any job is launched, so both branches call
            // updateAllComponents on this new instance.
            componentStateHelper = EntryPointAccessors.fromApplication(this, AppComponent::class.java).createSearchIndex()
            when (action) {
                "com.samsung.android.forest.service.action.INIT_SERVICE" -> {
                    // Start-up work uses the injected IO scope rather than the lifecycle scope
                    // that UPDATE_COMPONENT uses.
                    ioScope.launch {
                        onServiceStarted()
                    }.invokeOnCompletion {
                        // invokeOnCompletion fires on success, failure or cancellation, so this
                        // start id is released in every case; stopSelf(startId) stops the service
                        // only if no later start has arrived.
                        stopSelf(startId)
                    }
                    finishMode = DEFAULT_VALUE
                }
                "com.samsung.android.forest.service.action.UPDATE_COMPONENT" -> {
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

        // With no action or an unknown one, finishMode is -1 and the intent is not redelivered;
        // after INIT_SERVICE it is 0, so START_REDELIVER_INTENT lets the system resend the intent
        // if the process dies before stopSelf.
        return if (finishMode == -1) {
            Service.START_NOT_STICKY
        } else {
            Service.START_REDELIVER_INTENT
        }
    }

    /**
     * Start-up work after boot or an update: component states first, so even child accounts get
     * them; for a child account nothing else runs. Then the boot time and usage events, the app
     * timers, focus mode and wind down clean-up, the alarms, and the weekly status job.
     */
    suspend fun onServiceStarted() {
        // elapsedRealtime is monotonic, so the logged duration is not skewed by wall-clock
        // changes.
        val startTime = SystemClock.elapsedRealtime()
        LogHelper.debugTagged("InitService", "start init.")
        componentStateHelper.updateAllComponents()
        // A true result means a child account, and none of the later steps run.
        if (appTaskHost.updateChildFeature(true)) {
            LogHelper.warnTagged("InitService", "isChild account")
            return
        }
        appTaskHandler.execute()
        resetAppTimersUseCase()
        topicOperationQueue.reset()
        concurrencyGate.disableAndCancelNotification()
        alarmResetter.resetAlarms(null)
        scheduleWeeklyJob()
        LogHelper.debugTagged("InitService", "finish init took : " + (SystemClock.elapsedRealtime() - startTime) + "ms")
    }

    suspend fun onUpdateComponent() {
        componentStateHelper.updateAllComponents()
    }

    /**
     * The weekly status job runs while charging and idle, once a week; an earlier job with the
     * same id is replaced. A scheduling failure is only logged.
     */
    private fun scheduleWeeklyJob() {
        val jobScheduler = getSystemService(JobScheduler::class.java)
        val job = JobInfo.Builder(WEEKLY_JOB_ID, ComponentName(this, WeeklySaJobService::class.java))
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
            .setRequiresCharging(true)
            .setRequiresDeviceIdle(true)
            .setPeriodic(7 * 24 * 60 * 60 * 1000L)
            .setPersisted(false)
            .build()
        // Cancelling first also drops an already scheduled job with this id if schedule then
        // throws.
        jobScheduler.cancel(WEEKLY_JOB_ID)
        try {
            jobScheduler.schedule(job)
        } catch (e: IllegalStateException) {
            LogHelper.errorTagged("InitService", "JobScheduler Error : $e")
        } catch (e: IllegalArgumentException) {
            LogHelper.errorTagged("InitService", "JobScheduler Error : $e")
        }
    }
}
