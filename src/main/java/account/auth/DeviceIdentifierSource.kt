package account.auth

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import app.ipc.SuspendLambdaTask
import app.logging2.LogHelper
import app.support.CommonHelpers
import app.service2.MultiServiceConnection
import app.telemetry.service.BoundService
import kotlinx.coroutines.withTimeout
import result.Outcome

class DeviceIdentifierSource(val context: Context) {

    var serviceConnection: MultiServiceConnection? = null
    @JvmField var boundService: BoundService? = null
    val androidId: String = Settings.Secure.getString(
        context.contentResolver, "android_id"
    ) ?: ""

    /** [androidId], the id the advertising-id lookup falls back to (read as a field from Java). */
    @JvmField
    val deviceId: String = androidId

    // Runs the lookup with a 30 s timeout; on failure or no value the Android ID is returned.
    suspend fun fetchWithTimeout(): Any {
        // Read before the lookup starts, so the same value is returned on timeout, on failure, or
        // when the lookup yields null.
        val fallback = androidId
        val outcome = try {
            // After 30000 ms withTimeout throws. That is caught below like any other error, so
            // this method returns the fallback and does not throw.
            Outcome.success(withTimeout(30000L, SuspendLambdaTask(this, 2)))
        } catch (error: Throwable) {
            Outcome.failure(error)
        }
        outcome.ex?.let { error ->
            LogHelper.error("block is failed")
            LogHelper.error(error.message)
        }
        return outcome.value ?: fallback
    }

    suspend fun resolveOaId(): Outcome<String> {
        val deferred: Outcome<String> = try {
            LogHelper.debugTagged("DeviceIdLocalDataSource", "++ getOaId()")
            // "phone" is the telephony system service name.
            val telephonyManager = context.getSystemService("phone") as TelephonyManager
            // Only for SIM country codes 460 and 461 is the ID looked up; otherwise the Android ID is used.
            val resolved: String = if (CommonHelpers.getSimMcc(telephonyManager) in listOf("460", "461")) {
                // The result is cast to String; fetchWithTimeout only declares Any.
                fetchWithTimeout() as String
            } else {
                androidId
            }
            Outcome.success(resolved)
        } catch (e: Throwable) {
            Outcome.failure(e)
        }
        // Runs after both branches and after a failure. It unbinds and clears both fields. An
        // unbind error is only logged and never replaces the result.
        try {
            serviceConnection?.let { context.unbindService(it) }
            boundService = null
            serviceConnection = null
        } catch (e: Exception) {
            LogHelper.error(e.message)
        }
        return deferred
    }
}
