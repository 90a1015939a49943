package app.forest.coroutine

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName

import app.logging2.LogHelper
import app.session.SessionScopes
import app.session.SyncTarget
import app.session.TimerScope
import com.samsung.android.forest.service.InitService
import com.samsung.android.forest.service.WeeklySaJobService
import kotlinx.coroutines.launch

/**
 * Schedules the weekly SA log job, or (re)starts a SyncTarget.
 *
 * Variant 0: Schedule WeeklySaJobService as a periodic job (7-day interval,
 *            charging + device idle).
 * Variant 1: Launch a new SyncTarget job and cancel the previous one.
 *
 * @param variant task discriminant (0=weekly-sa-job, 1=sync-target)
 * @param target the InitService (variant 0) or SyncTarget (variant 1)
 */
class InitSchedulerTask(
    private val variant: Int,
    private val target: Any,
) {
    suspend operator fun invoke() {
        when (variant) {
            0 -> {
                // Schedule weekly SA log job
                LogHelper.debugTagged("InitService", "init sa log")
                val service = target as InitService
                val jobId = 3000
                // "jobscheduler" is the system service name that maps to JobScheduler.
                val jobScheduler = service.getSystemService("jobscheduler") as JobScheduler
                // The period is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms. Because the job is not
                // persisted, it is dropped on reboot until this runs again.
                val jobInfo = JobInfo.Builder(
                    jobId,
                    ComponentName(service, WeeklySaJobService::class.java),
                )
                    .setRequiredNetworkType(0)        // NETWORK_TYPE_NONE
                    .setRequiresCharging(true)
                    .setRequiresDeviceIdle(true)
                    .setPeriodic(604_800_000L)         // 7 days in ms
                    .setPersisted(false)
                    .build()

                // Cancelling by the fixed id first means each run leaves at most one job with id
                // 3000.
                jobScheduler.cancel(jobId)
                // Scheduling errors are logged and not rethrown. After a failure the earlier job
                // is already cancelled, so nothing stays scheduled.
                try {
                    jobScheduler.schedule(jobInfo)
                } catch (e: IllegalStateException) {
                    LogHelper.errorTagged("InitService", "JobScheduler Error : $e")
                } catch (e: IllegalArgumentException) {
                    LogHelper.errorTagged("InitService", "JobScheduler Error : $e")
                }
            }
            else -> {
                // Launch a new SyncTarget job
                val syncTarget = target as SyncTarget
                val timeout = SessionScopes.timeout
                val coroutineScope = syncTarget.coroutineScope
                // The new job starts before the old one is cancelled, so both can briefly run
                // together.
                val newJob = coroutineScope.launch(
                    block = TimerScope(
                        syncTarget.state,
                        timeout,
                        syncTarget.delay,
                        syncTarget,
                        coroutineScope,
                        syncTarget.sessionScope,
                    ),
                )
                // Cancel existing job if any
                val existingJob = syncTarget.jobRef.getAndSet(newJob)
                // getAndSet swaps the reference atomically. Each caller cancels exactly the job it
                // displaced, and the first launch finds null.
                if (existingJob != null) {
                    existingJob.cancel(null)
                }
            }
        }
    }
}
