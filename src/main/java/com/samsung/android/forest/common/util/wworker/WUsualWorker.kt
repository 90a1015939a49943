/*
 * Follows the same flow as the suspending worker but extends a plain Worker, so the bound task
 * runs synchronously on WorkManager's background thread. Invalid input fails; any other input
 * succeeds once the optional task returns.
 */
package com.samsung.android.forest.common.util.wworker

import logging.WorkLog
import input.InputCheck
import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Worker that runs the blocking task carried by its input data.
 */
class WUsualWorker(ctx: Context, params: WorkerParameters) : Worker(ctx, params) {
    override fun doWork(): Result {
        val input = InputCheck(inputData)
        val workLog = WorkLog()
        workLog.begin(input.name, "WORKER ${input.name} isValid[${input.isValid}]")
        return workLog.use {
            if (!input.isValid) {
                return@use Result.failure()
            }
            // A null binding still leads to success, because only invalid input fails.
            input.binding?.let {
                it.task(applicationContext)
            }
            Result.success()
        }
    }
}
