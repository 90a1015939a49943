/*
 * Runs widget work in the background as a lifecycle-bound service. Each start command with a
 * non-null intent and action launches a coroutine on the default dispatcher, which asks
 * canStartWidgetWork whether to proceed and stores the answer in a shared holder. A
 * WidgetActionHandler receives that holder as the coroutine's completion callback. trackJob
 * launches further coroutines into the set it is given, and each finished job calls
 * stopWhenJobsDone, which stops the service once runningJobs is empty; both sides lock on
 * runningJobs.
 */
package com.samsung.android.forest.widget.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import app.widget.update.WidgetUpdateManagers
import app.widget.update.WidgetRestoreHandlers
import app.report.ActiveWidgetComponentUseCase
import app.permission.ResultTrue
import app.permission.ResultFalse
import app.permission.PermissionResult
import app.core.IsEnabledChildFeatureUseCase
import app.widget.update.WidgetActionHandler
import kotlin.jvm.internal.Ref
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

    @Inject lateinit var restoreHandlers: WidgetRestoreHandlers

    @Inject lateinit var updateManagers: WidgetUpdateManagers

    /**
     * Both use cases are consulted by canStartWidgetWork and are lateinit, so Hilt must inject
     * them before onStartCommand runs.
     */
    @Inject lateinit var isEnabledChildFeatureUseCase: IsEnabledChildFeatureUseCase
    @Inject lateinit var isActiveWidgetComponentUseCase: ActiveWidgetComponentUseCase

    internal val logTag = "DwWidgetService"

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Returns [ResultTrue] when the widget work for [action] should run, otherwise [ResultFalse].
         */
        suspend fun DwWidgetService.canStartWidgetWork(
            context: Context,
            action: String
        ): PermissionResult {
            // A true result from updateChildFeature(false) blocks widget work ahead of every other
            // check, including the restoration action.
            if (isEnabledChildFeatureUseCase.updateChildFeature(false)) {
                return ResultFalse
            }

            // The data-restoration notification skips the screen and active-widget checks, so it
            // runs even while the screen is off.
            if (action == "com.samsung.android.forest.widget.NOTIFY_WIDGET_ID_CHANGED_FOR_DATA_RESTORATION") {
                return ResultTrue
            }

            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            // A missing PowerManager counts as not interactive, because the null-safe comparison
            // with true fails.
            if (powerManager?.isInteractive != true) {
                return ResultFalse
            }

            val activeWidgetComponentCases =
                isActiveWidgetComponentUseCase()
            // Only the first value from the flow decides; first() suspends until a value arrives
            // and throws if the flow completes without one.
            return if (activeWidgetComponentCases.first()) ResultTrue else ResultFalse
        }
    }

    /**
     * Jobs that trackJob launches when the caller passes this set; reads and writes lock on this
     * set's monitor.
     */
    internal val runningJobs = mutableSetOf<Job>()

    /**
     * Returns at once, because the block runs on Dispatchers.Default in lifecycleScope and is
     * cancelled when the service is destroyed. The logged count is the size of runningJobs read
     * before the add, so with 2 jobs running it logs 2 while 3 are tracked.
     */
    internal fun trackJob(jobs: MutableSet<Job>, block: suspend () -> Unit) {
        val targetJob = lifecycleScope.launch(Dispatchers.Default) { block() }
        val old = synchronized(runningJobs) {
            runningJobs.size.also { jobs.add(targetJob) }
        }
        LogHelper.infoTagged(logTag, "new job added. total $old jobs are running..")
        // The handler runs however the job ends (normally, failed or cancelled), so the last job
        // to finish stops the service.
        targetJob.invokeOnCompletion {
            synchronized(runningJobs) { jobs.remove(targetJob) }
            stopWhenJobsDone()
        }
    }

    internal fun stopWhenJobsDone() {
        // Emptiness and size are read under one lock, so the log line and the stop decision agree.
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

    /**
     * A null intent or action returns without calling super or launching work, and
     * START_NOT_STICKY keeps the system from recreating the service for such a start.
     */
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

        // super runs only for accepted intents; in LifecycleService it dispatches the start
        // lifecycle event.
        super.onStartCommand(intent, flags, startId)
        LogHelper.infoTagged(logTag, "$action $startId")

        // The holder starts as ResultFalse, so if the check throws or is cancelled before
        // assigning, the completion handler reads ResultFalse.
        val startResult = Ref.ObjectRef<PermissionResult>()
        startResult.element = ResultFalse

        // The completion handler runs after the coroutine ends, on the thread that completes it,
        // and reads the same holder the coroutine wrote.
        lifecycleScope
            .launch(Dispatchers.Default) {
                startResult.element = canStartWidgetWork(this@DwWidgetService, action)
            }
            .invokeOnCompletion(WidgetActionHandler(startResult, this, intent, 0))
        // Returns immediately while the check continues asynchronously.
        return Service.START_NOT_STICKY
    }
}
