package app.flow2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.apptimer2.DataHolder
import app.logging2.LogHelper
import app.service.AppPreferenceAccess
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import push.AccountScope
import push.PushMode
import smp.SmpException
import smp.upload.SmpTaskHelper
import smp.upload.SystemTaskType
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SmpInitializer(
    val context: Context,
) {
    public suspend fun initSmp(): Serializable? {
        val result: Result<String> =
            try {
                // Gives up after 7000 ms. A timeout or any other throwable becomes a failure
                // result instead of propagating.
                Result.success(withTimeout(7000L) { requestPushToken() })
            } catch (th: Throwable) {
                Result.failure(th)
            }
        // On failure the error is logged and null is returned.
        result.exceptionOrNull()?.let { error ->
            LogHelper.logError("SMP init exception : " + error.message)
        }
        return result.getOrNull()
    }

    /** Same as [initSmp]: the push token of this device, or null when the SDK could not start. */
    suspend fun start(): String? = initSmp() as String?

    /**
     * Configures the push SDK (FCM only, device based) and starts its INITIALIZE task, then waits
     * for the SDK's push registration broadcast: its token on success, an SmpException with the
     * SDK's error code on failure. Cancelling the wait stops listening but does not undo the task.
     */
    private suspend fun requestPushToken(): String = suspendCancellableCoroutine { continuation ->
        val applicationContext = context.applicationContext
        val listening = AtomicBoolean(true)
        val listener = object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context, intent: Intent) {
                if (!listening.compareAndSet(true, false)) return
                applicationContext.unregisterReceiver(this)
                if (intent.getBooleanExtra("is_success", false)) {
                    continuation.resume(intent.getStringExtra("push_token").orEmpty())
                } else {
                    continuation.resumeWithException(
                        SmpException(intent.getStringExtra("error_code"), intent.getStringExtra("error_message"))
                    )
                }
            }
        }
        ContextCompat.registerReceiver(
            applicationContext, listener, IntentFilter(PUSH_REGISTRATION_RESULT), ContextCompat.RECEIVER_NOT_EXPORTED
        )
        continuation.invokeOnCancellation {
            if (listening.compareAndSet(true, false)) applicationContext.unregisterReceiver(listener)
        }

        val config = AppPreferenceAccess.getInstance()
        config.appId = APP_ID
        config.pushMode = PushMode.FCM_ONLY_MODE
        config.pushTarget = AccountScope.DEVICE_BASED
        config.customValue = null
        SmpTaskHelper.dispatchService(applicationContext, DataHolder(6, SystemTaskType.INITIALIZE, null))
    }

    companion object {
        private const val APP_ID = "SMP_APP_ID_PLACEHOLDER"
        private const val PUSH_REGISTRATION_RESULT = "com.samsung.android.sdk.smp.pushRegistrationResult"
    }
}
