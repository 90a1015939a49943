package app.widget.update

import android.content.Intent
import android.os.Parcelable
import app.logging2.LogHelper
import app.permission.PermissionResult
import app.permission.ResultFalse
import app.permission.ResultTrue
import com.samsung.android.forest.widget.service.DwWidgetService
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/**
 * A single function object with two behaviours chosen by kind. 0 handles a permission result for
 * an incoming intent. Any other kind drops a finished job.
 */
internal class WidgetActionHandler : (Throwable?) -> Unit {
    val subject: Any // Ref.ObjectRef or the set of running jobs
    val owner: Any // DwWidgetService
    val payload: Any // Intent or Job
    val kind: Int

    /**
     * kind 1 only. It stores the job set and the job so that invoke can remove the job later.
     */
    constructor(service: DwWidgetService, jobs: Set<Job>, job: Job) {
        kind = 1
        owner = service
        subject = jobs
        payload = job
    }

    /**
     * The arguments must match the types invoke casts to for the given kind; a mismatch throws
     * ClassCastException on invoke.
     */
    constructor(subject: Serializable, owner: Any, payload: Parcelable, kind: Int) {
        this.kind = kind
        this.subject = subject
        this.owner = owner
        this.payload = payload
    }

    /**
     * Both kinds return Unit.
     */
    override operator fun invoke(value: Throwable?) {
        when (kind) {
            0 -> {
                val objRef = subject as Ref.ObjectRef<PermissionResult>
                val service = owner as DwWidgetService
                val tag = service.logTag
                val intent = payload as Intent

                val result = DwWidgetService.DEFAULT_VALUE
                val permissionResult = objRef.element
                // A negative result starts no work; the service only stops once its outstanding
                // jobs are done.
                if (permissionResult == ResultFalse) {
                    LogHelper.infoTagged(tag, "widget can't start")
                    service.stopWhenJobsDone()
                } else {
                    // Any result other than the two known ones throws, so a new result type cannot
                    // be silently ignored.
                    if (permissionResult != ResultTrue) {
                        throw NoWhenBranchMatchedException()
                    }

                    val jobList = service.runningJobs
                    val action = intent.getAction()
                    // Each known action starts exactly one job registered through trackJob. The
                    // widget actions differ only in the number passed to widgetUpdateJob.
                    val handled = when (action) {
                        "com.samsung.android.forest.widget.NOTIFY_WIDGET_ID_CHANGED_FOR_DATA_RESTORATION" -> {
                            service.trackJob(
                                jobList,
                                widgetIdChangedJob(intent, service)
                            )
                            true
                        }
                        "com.samsung.android.forest.widget.UPDATE_DW_WIDGET_APP_TIMER" -> {
                            service.trackJob(
                                jobList,
                                widgetUpdateJob(service, 2)
                            )
                            true
                        }
                        "com.samsung.android.forest.widget.UPDATE_DW_WIDGET_SCREEN_TIME" -> {
                            service.trackJob(
                                jobList,
                                widgetUpdateJob(service, 1)
                            )
                            true
                        }
                        "com.samsung.android.forest.widget.UPDATE_DW_WIDGET_ALL" -> {
                            service.trackJob(
                                jobList,
                                widgetUpdateJob(service, 0)
                            )
                            true
                        }
                        "com.samsung.android.forest.ACTION_REFRESH" -> {
                            service.trackJob(
                                jobList,
                                widgetUpdateJob(service, 3)
                            )
                            true
                        }
                        else -> false
                    }

                    // Unknown or null actions are logged. No job starts on this path; the service
                    // stops once its outstanding jobs are done.
                    if (!handled) {
                        LogHelper.infoTagged(tag, "${intent.getAction()} not support on Widget")
                        service.stopWhenJobsDone()
                    }
                }
                Unit
            }

            else -> {
                val service = owner as DwWidgetService
                val widgetJobs = subject as MutableSet<Job>
                val job = payload as Job

                // Guarded by the service's own job set
                synchronized(service.runningJobs) {
                    widgetJobs.remove(job)
                    service.stopWhenJobsDone()
                }
                Unit
            }
        }
    }
}
