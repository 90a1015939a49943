/*
 * Responds to a system time change by passing it to the time handler, resetting alarms with a null
 * argument and then resetting app timers, in that order.
 */
package com.samsung.android.forest.worker

import app.alarm.AlarmResetter
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.timer.ResetAppTimersUseCase
import app.sync.TimeChangeHandler

class TimeChangedWorker(
    ctx: Context,
    params: WorkerParameters,
    private val changeTimeUseCase: TimeChangeHandler,
    private val resetAppTimersUseCase: ResetAppTimersUseCase,
    private val resetAlarmsUseCase: AlarmResetter
) : CoroutineWorker(ctx, params) {
    override suspend fun doWork(): Result {
        changeTimeUseCase.handleTimeChange()
        resetAlarmsUseCase.resetAlarms(null)
        resetAppTimersUseCase()

        // Success is unconditional; an exception from any of the three calls skips the rest and
        // fails the work.
        return Result.success()
    }
}
