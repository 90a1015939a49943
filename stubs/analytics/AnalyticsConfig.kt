// Stands in for the configuration object of the vendor's analytics SDK (not served by any
// registry): the fields the application sets before initializing analytics.
package analytics

/**
 * Analytics setup: [level] is the log level of the analytics client (-1 = default), [trackingId]
 * the service id events are filed under, [version] the app's analytics version and [enabled]
 * whether events may be sent at all.
 */
class AnalyticsConfig {
    var level: Int = -1
    var trackingId: String? = null
    var version: String? = null
    var enabled: Boolean = false
}
