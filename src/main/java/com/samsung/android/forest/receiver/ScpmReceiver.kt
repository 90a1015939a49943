/*
 * Turns two policy broadcasts into one-off ScpmWorker jobs. Each job gets the received action
 * under the input key key_action_scpm, so a single worker class can tell the update request from
 * the clear request. Any other action does nothing.
 */
package com.samsung.android.forest.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.logging2.LogHelper
import com.samsung.android.forest.worker.ScpmWorker
import java.util.concurrent.TimeUnit

class ScpmReceiver : BroadcastReceiver() {

    override fun onReceive(ctx: Context, intent: Intent) {

        // A broadcast without an action is dropped before anything is logged.
        val action = intent.action ?: return

        LogHelper.infoTagged("ScpmReceiver", "action=$action")

        if (action == "com.samsung.android.scpm.policy.UPDATE.DWB_CATEGORY_DATA") {
            val request = OneTimeWorkRequestBuilder<ScpmWorker>()
                .setInputData(
                    workDataOf("key_action_scpm" to "com.samsung.android.scpm.policy.UPDATE.DWB_CATEGORY_DATA")
                )
                .build()

            WorkManager.getInstance(ctx).enqueue(request)
        } else if (action == "com.samsung.android.scpm.policy.CLEAR_DATA") {
            // Unlike the update job, the clear job is held back by WorkManager for one minute
            // after it is enqueued.
            val request = OneTimeWorkRequestBuilder<ScpmWorker>()
                .setInputData(workDataOf("key_action_scpm" to "com.samsung.android.scpm.policy.CLEAR_DATA"))
                .setInitialDelay(1L, TimeUnit.MINUTES)
                .build()

            WorkManager.getInstance(ctx).enqueue(request)
        }
    }
}
