package com.samsung.android.forest.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/**
 * Creates one worker from the context and parameters WorkManager hands over; the factory itself
 * supplies the worker's other dependencies from the app component.
 */
fun interface WorkerAssistedFactory<T : ListenableWorker> {
    fun create(context: Context, parameters: WorkerParameters): T
}
