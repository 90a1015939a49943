/*
 * Maps three clock broadcasts, time zone change, time set and date change, to one-off workers of
 * their own and enqueues the chosen request. For a null intent or any other action, the when
 * expression returns from onReceive, so nothing is enqueued.
 */
package com.samsung.android.forest.receiver

import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.logging2.LogHelper
import com.samsung.android.forest.worker.DateChangedWorker
import com.samsung.android.forest.worker.TimeChangedWorker
import com.samsung.android.forest.worker.TimeZoneChangedWorker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TimeEventReceiver : Hilt_TimeEventReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)

        LogHelper.infoTagged(TAG, "Received : ${intent?.action}")
        val workRequest = when (intent?.action) {
            Intent.ACTION_TIMEZONE_CHANGED -> {
                OneTimeWorkRequestBuilder<TimeZoneChangedWorker>().build()
            }

            Intent.ACTION_TIME_CHANGED -> {
                OneTimeWorkRequestBuilder<TimeChangedWorker>().build()
            }

            Intent.ACTION_DATE_CHANGED -> {
                OneTimeWorkRequestBuilder<DateChangedWorker>().build()
            }

            else -> return
        }

        // The requests carry no input data or constraints, and this is not unique work. Two
        // broadcasts in a row therefore enqueue two separate runs.
        WorkManager.getInstance(context).enqueue(workRequest)

    }

    companion object {
        private const val TAG = "TimeEventReceiver"
    }
}
