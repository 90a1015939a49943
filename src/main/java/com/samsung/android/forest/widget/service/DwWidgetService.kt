package com.samsung.android.forest.widget.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import app.core.AppTaskHost
import app.receiver2.AppTaskHandler
import app.report.ActiveWidgetComponentUseCase
import app.permission.ResultTrue
import app.permission.ResultFalse
import app.logging2.LogHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Service class for updating dw widget in background.
 */
@AndroidEntryPoint
class DwWidgetService : Hilt_DwWidgetService() {

    @Inject lateinit var widgetRepository: AppTaskHandler

    @Inject lateinit var childFeatureUseCase: AppTaskHost

    @Inject lateinit var isEnabledChildFeatureUseCase: AppTaskHost
    @Inject lateinit var isActiveWidgetComponentUseCase: ActiveWidgetComponentUseCase

    private val logTag = "DwWidgetService"

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Returns [ResultTrue] when the widget work for [action] should run, otherwise [ResultFalse].
         */
        suspend fun DwWidgetService.shouldSkipStart(
            context: Context,
            action: String
        ): Any {
            // A true result here skips the widget work before any other check runs.
            if (isEnabledChildFeatureUseCase.updateChildFeature(false)) {
                return ResultFalse
            }

            // Data-restoration notifications run even when the screen is off and skip the
            // active-component check.
            if (action == "com.samsung.android.forest.widget.NOTIFY_WIDGET_ID_CHANGED_FOR_DATA_RESTORATION") {
                return ResultTrue
            }

            // A missing PowerManager counts as non-interactive, so the work is skipped.
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            if (powerManager?.isInteractive != true) {
                return ResultFalse
            }

            val activeWidgetComponentCases =
                isActiveWidgetComponentUseCase()
            // Only the first emitted value decides. first() suspends until a value arrives and
            // throws if the flow completes empty.
            return if (activeWidgetComponentCases.first()) ResultTrue else ResultFalse
        }
    }

    /**
     * Guarded by its own monitor. The service stops itself only once this set is empty.
     */
    private val runningJobs = mutableSetOf<Job>()

    private fun trackJob(jobs: MutableSet<Job>, block: suspend () -> Unit) {
        val targetJob = lifecycleScope.launch(Dispatchers.Default) { block() }
        // The size is read before the add, so the logged count excludes the new job.
        val old = synchronized(runningJobs) {
            runningJobs.size.also { jobs.add(targetJob) }
        }
        LogHelper.infoTagged(logTag, "new job added. total $old jobs are running..")
        // Runs on normal completion, cancellation or failure, so a failed job still lets the
        // service stop.
        targetJob.invokeOnCompletion {
            synchronized(runningJobs) { jobs.remove(targetJob) }
            stopWhenJobsDone()
        }
    }

    private fun stopWhenJobsDone() {
        val (isNoJobLeft, size) = synchronized(runningJobs) { runningJobs.isEmpty() to runningJobs.size }
        LogHelper.infoTagged(logTag, "try stop: current $size jobs are still remaining...")
        if (isNoJobLeft) {
            LogHelper.infoTagged(logTag, "good to stop. all jobs completed.")
            stopSelf()
        }
    }

    override fun onCreate() {
        super.onCreate()
        LogHelper.infoTagged(logTag, "onCreate")
    }

    override fun onDestroy() {
        LogHelper.infoTagged(logTag, "onDestroy")
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) {
            LogHelper.infoTagged(logTag, "Intent is null, cannot start service")
            return Service.START_NOT_STICKY
        }
        val action = intent.action

        if (action == null) {
            LogHelper.infoTagged(logTag, "Intent has null action, cannot start service")
            return Service.START_NOT_STICKY
        }

        super.onStartCommand(intent, flags, startId)
        LogHelper.infoTagged(logTag, "$action $startId")

        // Written by the check coroutine and read in its completion handler. If the check throws,
        // this stays ResultFalse and no work is queued.
        var startResult: Any = ResultFalse

        lifecycleScope
            .launch(Dispatchers.Default) {
                startResult = shouldSkipStart(this@DwWidgetService, action)
            }
            .invokeOnCompletion {
                if (startResult == ResultTrue) {
                    trackJob(runningJobs) {
                        widgetRepository.handleIntent(this@DwWidgetService, intent)
                    }
                }
                // Runs whether or not a job was queued, so a skipped start stops the service when
                // nothing else is pending.
                stopWhenJobsDone()
            }
        // The service is not recreated after being killed, and unfinished work is dropped.
        return Service.START_NOT_STICKY
    }
}
