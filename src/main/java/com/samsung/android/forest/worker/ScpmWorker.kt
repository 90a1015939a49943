/*
 * Runs a policy job selected by an action string in the input data. Both init and clear run
 * initialization. Update refreshes category data and then unregisters. A missing action fails the
 * work, and an unrecognised one succeeds without doing anything.
 */
package com.samsung.android.forest.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.logging2.LogHelper
import app.brimevia.usecase.InitializeScpmUseCase
import app.brimevia.usecase.UnregisterScpmUseCase
import app.brimevia.usecase.UpdateCategoryFromScpmUseCase

class ScpmWorker(
    context: Context,
    params: WorkerParameters,
    private val initializeScpmUseCase: InitializeScpmUseCase,
    private val updateCategoryFromScpmUseCase: UpdateCategoryFromScpmUseCase,
    private val unregisterScpmUseCase: UnregisterScpmUseCase,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val action =
            inputData.getString(ACTION_EXTRA)
                ?: return Result.failure()
        LogHelper.infoTagged(TAG, "action : $action")
        // The else branch makes an unknown action count as success, so WorkManager neither retries
        // it nor marks it failed.
        return when (action) {
            ACTION_INIT, ACTION_CLEAR -> {
                initializeScpmUseCase.execute()
                    .toWorkerResult()
            }

            ACTION_UPDATE -> {
                // The update result is captured first, so unregistering always follows the update
                // and the reported outcome reflects only the update.
                val result = updateCategoryFromScpmUseCase.execute()
                unregisterScpmUseCase.execute()
                result.toWorkerResult()
            }

            else -> Result.success()
        }
    }

    companion object {
        private const val TAG = "ScpmWorker"
        private const val ACTION_EXTRA = "key_action_scpm"
        private const val ACTION_INIT = "SCPM_INIT"
        private const val ACTION_CLEAR = "com.samsung.android.scpm.policy.CLEAR_DATA"
        private const val ACTION_UPDATE = "com.samsung.android.scpm.policy.UPDATE.DWB_CATEGORY_DATA"
    }
}
