/*
 * Responds to a time zone change by passing it to the zone handler, then resetting app timers
 * before alarms, which is the reverse of the order TimeChangedWorker uses.
 */
package com.samsung.android.forest.worker

import app.alarm.AlarmResetter
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.timer.ResetAppTimersUseCase
import app.sync.TimeZoneChangeHandler

class TimeZoneChangedWorker(
    ctx: Context,
    params: WorkerParameters,
    private val changeTimeZoneUseCase: TimeZoneChangeHandler,
    private val resetAppTimersUseCase: ResetAppTimersUseCase,
    private val resetAlarmsUseCase: AlarmResetter
) : CoroutineWorker(ctx, params) {
    override suspend fun doWork(): Result {
        changeTimeZoneUseCase.handleTimeZoneChange()
        resetAppTimersUseCase()
        resetAlarmsUseCase.resetAlarms(null)

        // Success is unconditional; an exception from any call skips the later calls, and
        // CoroutineWorker reports the work as failed.
        return Result.success()
    }
}
