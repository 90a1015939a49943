/*
 * Runs the task bound in the worker's input data on a coroutine worker inside a WorkLog scope.
 * Invalid input gives failure. Otherwise the binding's task runs with the application context and
 * the worker reports success, even when no binding is present.
 */
package com.samsung.android.forest.common.util.wworker

import logging.WorkLog
import input.InputCheck
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import android.content.Context

/**
 * Worker that runs the suspending task carried by its input data.
 */
open class WSuspendWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {
    override suspend fun doWork(): Result {
        val input = InputCheck(inputData)
        val workLog = WorkLog()
        workLog.begin(input.name, "WORKER: ${input.name} isValid[${input.isValid}]")
        // The value of the block, failure or success, becomes the worker's result.
        return workLog.use {
            if (!input.isValid) {
                return@use Result.failure()
            }
            input.binding?.let {
                it.task(applicationContext)
            }
            Result.success()
        }
    }
}
