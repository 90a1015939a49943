package app.ipc

// The app's part of the R8-merged SuspendLambdaTask: SuspendLambdaTask.kt, kept out of the build, also carried library
// code no caller reaches here.

import account.auth.AccountTokenClient
import account.auth.DeviceIdentifierSource
import app.usage.flow.GetUsageIntervalsUseCase
import app.usage.flow.UsageStore
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Each instance runs one fixed suspending action on target, chosen by caseIndex.
 */
class SuspendLambdaTask(
    private val target: Any?,
    private val caseIndex: Int,
) : suspend (Any?) -> Any? {

    /** The lambda's form as the device id source builds it; the first slot is unused. */
    constructor(completion: Any?, target: Any?, caseIndex: Int) : this(target, caseIndex)

    /** Runs the action; the argument (the caller's scope or value) is not used. */
    override suspend fun invoke(arg: Any?): Any? = execute()

    /**
     * caseIndex picks the branch, and target must have the type that branch casts to, or a
     * ClassCastException is thrown. Any index other than 2, 3, 5 and 6 throws IllegalArgumentException.
     */
    suspend fun execute(): Any? {
        when (caseIndex) {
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
                        cont.resume(source.androidId)
                    }
                }
            }
            3 -> {
                // Binds the account request service; the connection, which holds cont, resumes it
                // with the service.
                val client = target as AccountTokenClient
                return suspendCancellableCoroutine { cont ->
                    val connection = app.service2.MultiServiceConnection(client, cont, 2)
                    val intent = android.content.Intent("com.msc.action.samsungaccount.REQUEST_SERVICE")
                    intent.setClassName("com.osp.app.signin", "com.msc.sa.service.RequestService")
                    val bound = client.context.bindService(intent, connection, android.content.Context.BIND_AUTO_CREATE)
                    client.serviceConnection = connection
                    if (!bound) {
                        cont.resume(null)
                    }
                }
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
