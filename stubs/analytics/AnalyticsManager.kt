// Stands in for the entry point of the vendor's analytics SDK (not served by any registry). The
// vendor's collection service is absent, so this keeps the configuration the application gives
// it and reports whether analytics is ready; nothing leaves the device.
package analytics

import android.app.Application
import android.util.Log

/**
 * Holds the analytics configuration of the running application.
 */
object AnalyticsManager {
    private const val TAG = "AnalyticsManager"

    @Volatile
    var config: AnalyticsConfig? = null
        private set

    /** True once initialize ran with a configuration that allows sending. */
    val isEnabled: Boolean
        get() = config?.enabled == true

    /**
     * Keeps [config] for the application's lifetime. A configuration without a tracking id is
     * refused, as the SDK refuses it, and the exception reaches the caller.
     */
    @JvmStatic
    fun initialize(application: Application, config: AnalyticsConfig) {
        require(!config.trackingId.isNullOrEmpty()) { "tracking id is empty" }
        this.config = config
        Log.i(TAG, "initialized for ${application.packageName}, version ${config.version}, enabled ${config.enabled}")
    }
}
