/*
 * On a date change, logs the event, refreshes the current time through the time repository and
 * then resets app timers.
 */
package com.samsung.android.forest.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.timer.ResetAppTimersUseCase
import app.logging2.LogHelper
import app.sync.TimeRepositoryHolder as ChangeDateUseCase

class DateChangedWorker(
    ctx: Context,
    params: WorkerParameters,
    private val changeDateUseCase: ChangeDateUseCase,
    private val resetAppTimersUseCase: ResetAppTimersUseCase
) : CoroutineWorker(ctx, params) {
    override suspend fun doWork(): Result {
        LogHelper.infoTagged("ChangeDateUseCase", "Date changed detected!")

        changeDateUseCase.timeRepository.updateCurrentTime()
        resetAppTimersUseCase()

        // Success is unconditional; an exception from either call leaves doWork, and
        // CoroutineWorker then reports the work as failed.
        return Result.success()
    }
}
