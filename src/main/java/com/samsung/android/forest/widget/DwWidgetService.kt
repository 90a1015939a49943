/*
 * Runs widget update and restoration work as jobs started from intents. onStartCommand decides
 * whether work may start, maps the intent action to one job type and hands it to launchJob.
 * launchJob starts the job through Launcher.launch, records it in runningJobs and registers a
 * JobCompletionHandler for its completion. stopWhenIdle stops the service only when runningJobs is
 * empty; it is called when work is refused or the action is unknown. In this class, runningJobs is
 * read and changed only under a lock on itself.
 */
package com.samsung.android.forest.widget

import jobs.JobCompletionHandler

import widgetbase.AppTimerRestoredJob
import widgetbase.AppTimerWidgetRestorationJob
import widgetbase.EpisodeRestorationFinishedJob
import widgetbase.JobRunner
import widgetbase.RefreshJob
import widgetbase.UpdateAllJob
import widgetbase.UpdateAppTimerJob
import widgetbase.UpdateScreenTimeJob
import widgetbase.WidgetIdChangedJob

import cache.StateCache
import cache.StateRegistry

import coroutines.Launcher
import coroutines.Task

import account.AccountChecker

import device.DeviceState

import log.Logger

import errors.UnexpectedValueException

import startstate.CanStart
import startstate.CannotStart

import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.PowerManager

import androidx.lifecycle.LifecycleService
import androidx.lifecycle.f0_2

import functions.SuspendBlock

class DwWidgetService : LifecycleService() {
    /**
     * Insertion-ordered set of started tasks; its size decides whether stopWhenIdle stops the
     * service.
     */
    val runningJobs = LinkedHashSet<Task>()
    val logTag = "DwWidgetService"
    /**
     * Set in onCreate and refreshed on every start; reading it before it is first set throws.
     */
    lateinit var context: Context

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun onCreate() {
        super.onCreate()
        Logger.debug(
            logTag,
            "onCreate"
        )
        context = applicationContext
    }

    override fun onDestroy() {
        Logger.debug(
            logTag,
            "onDestroy"
        )
        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        super.onStartCommand(
            intent,
            flags,
            startId
        )

        // Reassigned before any early return, so the checks below use the current application
        // context.
        this.context = applicationContext
        // A null intent or a null action ends the call without launching a job or calling
        // stopWhenIdle.
        if (intent == null) return START_NOT_STICKY
        val startAction = intent.action ?: return START_NOT_STICKY
        Logger.debug(
            logTag,
            "$startAction $startId"
        )

        val tmpContext = context


        // A restricted account refuses every action, including the restoration ones.
        val widgetOrChronometerRunnable = if (!AccountChecker.isRestricted(tmpContext)) {
            when (startAction) {
                // Restoration actions skip the device state check
                "com.samsung.android.forest.widget.NOTIFY_WIDGET_ID_CHANGED_FOR_DATA_RESTORATION",
                "com.samsung.android.forest.widget.NOTIFY_APP_TIMER_RESTORED",
                "com.samsung.android.forest.widget.NOTIFY_FINISH_RESTORATION_OF_EPISODE_PROVIDER",
                "com.samsung.android.forest.widget.NOTIFY_APP_TIMER_WIDGET_RESTORATION_OF_EPISODE_PROVIDER" -> CanStart

                else -> {
                    val powerManager = tmpContext.getSystemService(Context.POWER_SERVICE) as? PowerManager
                    powerManager?.isInteractive
                    // All other actions, including the update ones, need DeviceState.isReady to be
                    // true; otherwise the service tries to stop.
                    if (DeviceState.isReady(tmpContext))
                        CanStart
                    else
                        CannotStart
                }
            }
        } else {
            CannotStart
        }

        when (widgetOrChronometerRunnable) {
            CannotStart -> {
                Logger.debug(logTag, "widget can't start")
                // Refused work still goes through stopWhenIdle, so the service is not stopped
                // while recorded jobs remain.
                stopWhenIdle()
            }

            CanStart -> {
                // Dispatch reads intent.action again, which is the same value as startAction;
                // every job gets this service, and the restoration jobs also get the intent.
                when (intent.action) {
                    "com.samsung.android.forest.widget.UPDATE_DW_WIDGET_SCREEN_TIME" -> {
                        launchJob(runningJobs, UpdateScreenTimeJob(this, null))
                    }

                    "com.samsung.android.forest.widget.UPDATE_DW_WIDGET_APP_TIMER" -> {
                        launchJob(runningJobs, UpdateAppTimerJob(this, null))
                    }
                    "com.samsung.android.forest.widget.UPDATE_DW_WIDGET_ALL" -> {
                        launchJob(runningJobs, UpdateAllJob(this, null))
                    }

                    in arrayOf(
                        "com.samsung.android.forest.widget.NOTIFY_FINISH_RESTORATION_OF_EPISODE_PROVIDER"
                    ) -> launchJob(
                        runningJobs,
                        EpisodeRestorationFinishedJob(this, intent, null)
                    )
                    in arrayOf(
                        "com.samsung.android.forest.widget.NOTIFY_APP_TIMER_WIDGET_RESTORATION_OF_EPISODE_PROVIDER"
                    ) -> launchJob(
                        runningJobs,
                        AppTimerWidgetRestorationJob(this, intent, null)
                    )
                    in arrayOf(
                        "com.samsung.android.forest.widget.NOTIFY_APP_TIMER_RESTORED"
                    ) -> launchJob(
                        runningJobs,
                        AppTimerRestoredJob(this, intent, null)
                    )

                    in arrayOf(
                        "com.samsung.android.forest.widget.NOTIFY_WIDGET_ID_CHANGED_FOR_DATA_RESTORATION"
                    ) -> launchJob(
                        runningJobs,
                        WidgetIdChangedJob(this, intent, null)
                    )
                    in arrayOf(
                        "com.samsung.android.forest.ACTION_REFRESH"
                    ) -> launchJob(
                        runningJobs,
                        RefreshJob(this, null)
                    )

                    else -> {
                        // Unknown actions start no job; the service stops once earlier jobs end.
                        Logger.debug(
                            logTag,
                            "${intent.action} not support on Widget"
                        )
                        stopWhenIdle()
                    }
                }
            }

            else -> throw UnexpectedValueException(10)
        }

        // Returned on every path that does not throw, so the system does not recreate the service
        // after killing it.
        return START_NOT_STICKY
    }

    companion object {
        /**
         * Both objects live in the companion as static fields, so every instance of the service
         * shares one copy of each.
         */
        @JvmField
        val stateCache = StateCache()
        @JvmField
        val stateRegistry = StateRegistry()
    }
    fun launchJob(
        jobContainer: MutableSet<Task>,
        runnable: SuspendBlock
    ) {
        // The job is started before it is recorded, and its completion handler is attached only
        // after it has been added.
        val newJob = Launcher.launch(f0_2.h(this), null, null, JobRunner(runnable, this, null), 3)
        var runningJobsCount: Int
        // Every caller in this class passes runningJobs as jobContainer, so this lock guards the
        // set that receives the job.
        synchronized (runningJobs) {
            runningJobsCount = runningJobs.size
            jobContainer.add(newJob)
        }
        // The logged count is the size before the add, so the first job logs 0.
        Logger.debug(
            logTag,
            "new job added. total $runningJobsCount jobs are running.."
        )
        newJob.onCompletion(
            JobCompletionHandler(
                this,
                jobContainer,
                newJob,
                2
            )
        )
    }

    fun stopWhenIdle() {
        var isRunningJobsEmpty: Boolean
        var runningJobsCount: Int
        // Emptiness and size are both read under the lock, and the decision to stop uses those
        // values.
        synchronized(runningJobs) {
            synchronized(runningJobs) {
                isRunningJobsEmpty = runningJobs.isEmpty()
            }
            runningJobsCount = runningJobs.size

        }
        Logger.debug(
            logTag,
            "try stop: current $runningJobsCount jobs are still remaining..."
        )
        if (isRunningJobsEmpty) {
            Logger.debug(
                logTag,
                "good to stop. all jobs completed."
            )
            // Called only when no task is recorded; otherwise the service keeps running until a
            // later call finds the set empty.
            stopSelf()
        }
    }

}
