package com.samsung.android.forest.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

/**
 * The worker factory of the app's WorkManager configuration. Workers are looked up by their fully
 * qualified class name; a name without an entry returns null, so WorkManager falls back to its
 * default reflective factory.
 */
class AssistedWorkerFactory(
    private val workerFactories: Map<String, Provider<*>>
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        val provider = workerFactories[workerClassName] ?: return null
        return (provider.get() as WorkerAssistedFactory<*>).create(appContext, workerParameters)
    }
}
