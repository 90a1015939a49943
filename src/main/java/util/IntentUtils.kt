package util

import android.content.Context
import android.content.Intent
import app.logging2.LogHelper

/**
 * Sends the app's own service intents.
 */
object IntentUtils {
    private const val TAG = "IntentUtils"

    /**
     * Starts the service that [serviceIntent] names; an intent without a package is addressed to
     * this app. [intent] is the intent the caller built and is only logged. A start the system
     * refuses (the app is in the background, or the service is not exported) is logged, not
     * thrown, so a receiver or widget callback keeps running.
     */
    @JvmStatic
    fun sendIntent(context: Context, intent: Intent, serviceIntent: Intent) {
        if (serviceIntent.`package` == null && serviceIntent.component == null) {
            serviceIntent.setPackage(context.packageName)
        }
        try {
            context.startService(serviceIntent)
        } catch (e: IllegalStateException) {
            LogHelper.errorTagged(TAG, "sendIntent failed: ${intent.action}, ${e.message}")
        } catch (e: SecurityException) {
            LogHelper.errorTagged(TAG, "sendIntent failed: ${intent.action}, ${e.message}")
        }
    }
}
