package app.work

import W3.v_2
import android.content.Context
import androidx.work.WorkerParameters
import app.work.impl.CloseHelper

object NoOpWorkerFactory : CloseHelper() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): v_2? {
        // Always returns null, whatever the class name, so no worker is ever created.
        return null
    }
}
