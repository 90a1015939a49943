/*
 * WorkManager job that finds the registered alarm whose type matches the id passed in input data,
 * then hands it to the expiry handler. A missing id or no matching alarm fails the work.
 * Exceptions thrown by the handler are logged and the work still succeeds.
 */
package com.samsung.android.forest.worker

import app.alarm.AlarmExpiryHandler
import app.alarm.AlarmRegistry
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.samsung.android.forest.domain.type.AlarmType
import app.logging2.LogHelper

class AlarmWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val getAllAlarmsUseCase: AlarmRegistry,
    private val expiredAlarmUseCase: AlarmExpiryHandler
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        // Fetch and validate alarm type
        val alarmTypeId = inputData.getString(ALARM_TYPE) ?: return Result.failure()
        // AlarmType.getById runs again for each alarm the lambda checks, and the first match wins.
        val alarm = getAllAlarmsUseCase.alarms.firstOrNull { it.type == AlarmType.getById(alarmTypeId) } ?: return Result.failure()

        // Process alarm expiry
        try {
            expiredAlarmUseCase.handleExpiry(alarm)
        } catch (e: Exception) {
            LogHelper.errorTagged(TAG, e.message)
        }
        return Result.success()
    }

    companion object {
        private const val TAG = "AlarmWorker"
        private const val ALARM_TYPE = "alarmType"
    }
}
