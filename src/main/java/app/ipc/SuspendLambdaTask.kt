package app.ipc

import account.auth.AccountTokenClient
import account.auth.AccountsResultCallback
import account.auth.DeviceIdentifierSource
import account.auth.GoogleAccountChecker
import android.accounts.AccountManager
import app.usage.flow.GetUsageIntervalsUseCase
import app.usage.flow.UsageStore
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Each instance runs one fixed suspending action on target, chosen by caseIndex.
 */
class SuspendLambdaTask(
    private val target: Any?,
    private val caseIndex: Int,
) : suspend (Any?) -> Any? {

    /** Runs the action; the argument (the caller's scope or value) is not used. */
    override suspend fun invoke(arg: Any?): Any? = execute()

    /**
     * caseIndex picks the branch, and target must have the type that branch casts to, or a
     * ClassCastException is thrown. Any index outside 1 to 6 throws IllegalArgumentException.
     */
    suspend fun execute(): Any? {
        when (caseIndex) {
            1 -> {
                // Checks for a Google account that has the service_usm feature
                val checker = target as GoogleAccountChecker
                return suspendCancellableCoroutine<Boolean> { cont ->
                    val am = AccountManager.get(checker.context.applicationContext)
                    val future = am.getAccountsByTypeAndFeatures("com.google", arrayOf("service_usm"), AccountsResultCallback.INSTANCE, null)
                    // A cancelled future resumes with false and skips getResult, which would throw
                    // on a cancelled AccountManagerFuture.
                    if (future.isCancelled) {
                        cont.resume(false)
                    } else {
                        // This blocks the calling thread for at most 3 seconds. An empty account
                        // array means no matching account, so the result is false.
                        val result = future.getResult(3L, TimeUnit.SECONDS)
                        cont.resume(result.isNotEmpty())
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
                    // A successful bind does not resume here. cont was handed to the connection
                    // above, so resuming is left to it.
                    val bound = source.context.bindService(intent, source.serviceConnection!!, android.content.Context.BIND_AUTO_CREATE)
                    if (!bound) {
                        app.logging2.LogHelper.debugTagged("DeviceIdLocalDataSource", "device Id service bind failed")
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
                    // The bind result is not checked here, unlike case 2. Resuming depends on the
                    // connection, which holds cont.
                    client.context.bindService(intent, connection, android.content.Context.BIND_AUTO_CREATE)
                    client.serviceConnection = connection
                }
            }
            4 -> {
                // Keeps the loading flag set until the next frame
                val chart = target as ui.chart.DwChart
                // The flag stays true for the whole suspension. It is cleared only after the frame
                // callback resumes cont.
                chart.loading = true
                kotlinx.coroutines.suspendCancellableCoroutine<Unit> { cont ->
                    val dispatcher = ui.chart.FrameDispatcher(chart, cont)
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
            else -> throw IllegalArgumentException("unknown action $caseIndex")
        }
    }
}
