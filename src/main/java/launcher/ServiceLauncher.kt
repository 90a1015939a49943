package launcher

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Starts the app's own services by action, and the small string helper generated code uses.
 */
object ServiceLauncher {
    private const val TAG = "DWBServiceLauncher"

    /**
     * Starts the service that handles [intent] inside this app. [logIntent] names the request in
     * the log; callers usually pass the same intent. Returns null when the system refuses the
     * start (for example while the app is in the background).
     */
    @JvmStatic
    fun start(context: Context, intent: Intent, logIntent: Intent): ComponentName? {
        // Service intents must be explicit, so the action is resolved inside this package.
        if (intent.component == null && intent.`package` == null) {
            intent.setPackage(context.packageName)
        }
        Log.i(TAG, "start service: ${logIntent.action}")
        return try {
            context.startService(intent)
        } catch (e: IllegalStateException) {
            Log.e(TAG, "start service failed: ${logIntent.action} / ${e.message}")
            null
        } catch (e: SecurityException) {
            Log.e(TAG, "start service failed: ${logIntent.action} / ${e.message}")
            null
        }
    }

    /**
     * Same as [start]; the request is fire-and-forget.
     */
    @JvmStatic
    fun send(context: Context, intent: Intent, logIntent: Intent) {
        start(context, intent, logIntent)
    }

    /**
     * [prefix], the value, then [suffix], as generated toString methods build their text.
     */
    @JvmStatic
    fun concat(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
}
