/*
 * A factory that never builds a worker; returning null from createWorker lets WorkManager fall
 * back to its default reflection-based worker creation.
 */
package app.work

import androidx.work.ListenableWorker
import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.WorkerFactory

object NoOpWorkerFactory : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        return null
    }
}
