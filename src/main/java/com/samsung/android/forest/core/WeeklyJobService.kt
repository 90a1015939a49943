/*
 * Runs a scheduled job for the weekly report. onStartJob resets the step counter, passes a
 * SummaryObserver to the report manager's summary through g, requests a refresh and starts a
 * ReportRunnable on a new thread. onStopJob passes that same stored observer to j. Both the
 * observer and the runnable are given this service.
 */
package com.samsung.android.forest.core

import callback.SummaryObserver

import task.ReportRunnable

import log.Logger

import android.app.job.JobParameters
import android.app.job.JobService

import report.ReportManager

class WeeklyJobService : JobService() {

    /**
     * Set on each onStartJob; reading it before the first start would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var jobParameters: JobParameters
    val logTag = "WeeklyJobService"
    var currentStep = 0
    var reportManager: ReportManager? = null
    var reportObserver: SummaryObserver? = null

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onStartJob(params: JobParameters): Boolean {
        jobParameters = params
        Logger.debug(logTag, "Job started")

        currentStep = 0
        reportManager = ReportManager.getInstance(applicationContext)
        val observer = SummaryObserver(12, this)
        reportObserver = observer
        reportManager?.summary?.g(observer)

        reportManager?.refresh()
        Thread(ReportRunnable(20, this)).start()
        Logger.debug(logTag, "Job ended")

        // The work goes on in the background thread started above.
        return true
    }

    /**
     * Hands j the observer kept from onStartJob, and returning true asks JobScheduler to
     * reschedule the interrupted job.
     */
    override fun onStopJob(params: JobParameters): Boolean {
        Logger.debug(logTag, "Job stopped")
        val observer = reportObserver
        if (observer != null) {
            reportManager?.summary?.j(observer)
        }
        return true
    }
}
