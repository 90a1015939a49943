package com.samsung.android.forest.worker

import androidx.work.ListenableWorker
import common.Result

/**
 * A successful call lets the work succeed; a failed one fails this run, as a worker without an
 * action does (the periodic request runs again at its next period).
 */
fun Result<*>.toWorkerResult(): ListenableWorker.Result =
    if (isSuccess) ListenableWorker.Result.success() else ListenableWorker.Result.failure()
