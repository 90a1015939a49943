/*
 * Runs one of several suspending jobs on a target object, with the job chosen by an integer case
 * and the target cast to the type that case expects. Each call to execute runs only the branch for
 * caseIndex, and a target of the wrong type makes the cast throw ClassCastException. Cases 1 to 4
 * wrap callback-style Android work (account lookup, service binding, frame callbacks) in
 * suspendCancellableCoroutine, so the coroutine waits until that work, or an object holding the
 * continuation, resumes it. The remaining cases call one method on the target and mostly return
 * Unit.
 */
package app.ipc

import account.auth.AccountTokenClient
import account.auth.AccountsResultCallback
import account.auth.DeviceIdentifierSource
import account.auth.GoogleAccountChecker
import android.accounts.AccountManager
import androidx.glance.oneui.template.preview.AbstractGlanceView
import app.common.SuspendBlock
import app.usage.flow.GetUsageIntervalsUseCase
import app.usage.flow.UsageStore
import app.utils.SuspendTask
import data.collections.ChildViewSequence
import dc.k_2
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Both fields are fixed at construction, so the same target and case are used each time execute is
 * called.
 */
class SuspendLambdaTask(
    private val target: Any?,
    private val caseIndex: Int,
) {
    /**
     * The result depends on the branch: the remote worker's result for case 0, a Boolean for case
     * 1, whatever the connection objects resume with for cases 2 and 3, scope.n() for case 9, and
     * Unit otherwise.
     */
    suspend fun execute(): Any? {
        when (caseIndex) {
            0 -> {
                // Runs the work in the remote service and unpacks its result
                val remote = target as androidx.work.multiprocess.RemoteListenableDelegatingWorker
                val connection = remote.g
                val inputData = remote.b.b
                val pkg = inputData.a("androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_PACKAGE_NAME")
                val cls = inputData.a("androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_CLASS_NAME")
                val delegate = inputData.a("androidx.work.multiprocess.RemoteListenableDelegatingWorker.ARGUMENT_REMOTE_LISTENABLE_WORKER_NAME")
                
                // These checks run in order, so a missing package name is reported even when the
                // class names are also missing.
                if (pkg == null) throw IllegalArgumentException("Need to specify a package name for the Remote Service.")
                if (cls == null) throw IllegalArgumentException("Need to specify a class name for the Remote Service.")
                if (delegate == null) throw IllegalArgumentException("Need to specify a class name for the RemoteListenableWorker to delegate to.")
                
                val componentName = android.content.ComponentName(pkg, cls)
                // The component name is stored on the worker before the connection is asked to
                // bind to it.
                remote.h = componentName
                val action = app.forest.util2.ActionDispatcher(20, delegate, remote)
                try {
                    val futureResult = connection.a(componentName, action)
                    
                    val value = X3.I_2.a(futureResult, remote)
                    // The awaited value must be a ByteArray, or the cast throws.
                    val parcel = C9.b_2.unmarshall(value as ByteArray, l4.f_2.CREATOR)
                    return parcel.result
                } finally {
                    W3.w_2.d().a("RemoteListenableDelegatingWorker", "Cleaning up")
                    connection.b()
                }
            }
            1 -> {
                // Checks for a Google account that has the service_usm feature
                val checker = target as GoogleAccountChecker
                return suspendCancellableCoroutine<Boolean> { cont ->
                    val am = AccountManager.get(checker.context.applicationContext)
                    val future = am.getAccountsByTypeAndFeatures("com.google", arrayOf("service_usm"), AccountsResultCallback.INSTANCE, null)
                    // A cancelled future resumes with false without calling getResult.
                    if (future.isCancelled) {
                        cont.resume(false)
                    } else {
                        val result = try {
                            // getResult blocks for up to 3 seconds. Any exception, including a
                            // timeout, gives false, while one or more matching accounts give true.
                            future.getResult(3L, TimeUnit.SECONDS).isNotEmpty()
                        } catch (e: Exception) {
                            false
                        }
                        cont.resume(result)
                    }
                }
            }
            2 -> {
                // Binds the device ID service; falls back to the stored ID if binding fails
                val source = target as DeviceIdentifierSource
                return kotlinx.coroutines.suspendCancellableCoroutine { cont ->
                    source.serviceConnection = app.service2.MultiServiceConnection(source, cont, 1)
                    val intent = android.content.Intent()
                    intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService")
                    val bound = source.context.bindService(intent, source.serviceConnection!!, android.content.Context.BIND_AUTO_CREATE)
                    if (!bound) {
                        app.logging2.LogHelper.debugTagged("DeviceIdLocalDataSource", "device Id service bind failed")
                        // On a failed bind the coroutine resumes at once with whatever deviceId
                        // the source already holds.
                        cont.resume(source.deviceId)
                    }
                }
            }
            3 -> {
                // Binds the account request service
                val client = target as AccountTokenClient
                return kotlinx.coroutines.suspendCancellableCoroutine { cont ->
                    val connection = app.service2.MultiServiceConnection(client, cont, 2)
                    val intent = android.content.Intent("com.msc.action.samsungaccount.REQUEST_SERVICE")
                    intent.setClassName("com.osp.app.signin", "com.msc.sa.service.RequestService")
                    // A failed bind resumes with an exception. Otherwise resuming depends on the
                    // connection, which holds cont.
                    val bound = client.context.bindService(intent, connection, android.content.Context.BIND_AUTO_CREATE)
                    client.serviceConnection = connection
                    if (!bound) {
                        cont.resumeWithException(IllegalStateException("account request service bind failed"))
                    }
                }
            }
            4 -> {
                // Keeps the loading flag set until the next frame
                val chart = target as ui.chart.DwChart
                // If the coroutine is cancelled before the frame arrives, the cancellation
                // exception skips the reset below, and loading stays true.
                chart.loading = true
                kotlinx.coroutines.suspendCancellableCoroutine<Unit> { cont ->
                    val dispatcher = ui.chart.FrameDispatcher(chart, cont)
                    // FrameDispatcher receives cont, so resuming after the next frame is left to
                    // it.
                    android.view.Choreographer.getInstance().postFrameCallback(dispatcher)
                }
                chart.loading = false
                return Unit
            }
            5 -> {
                (target as UsageStore).timeRepository.updateCurrentTime()
                return Unit
            }
            6 -> {
                (target as GetUsageIntervalsUseCase).updateUsageEventUseCase.updateUsageEvents(false)
                return Unit
            }
            7 -> {
                val host = target as AbstractGlanceView
                val view = host.c()
                // When c() returns null, nothing is added or removed.
                if (view != null) {
                    host.addView(view)
                    // The views yielded by this combined sequence, which is built from the host
                    // and the newly added view, are each removed from the host.
                    val children = k_2.c0(
                        ChildViewSequence(2, host),
                        app.device.FrameCallbackAction(15, view)
                    )
                    for (child in children) {
                        host.removeView(child)
                    }
                }
                return Unit
            }
            8 -> {
                (target as SuspendTask).perform()
                return Unit
            }
            9 -> {
                val scope = target as gc.s_2
                return scope.n()
            }
            else -> {
                val actions = target as SuspendBlock
                actions.invoke()
                return Unit
            }
        }
    }
}
