package usage

/**
 * App-usage observers registered with the framework: when the observed packages together reach the
 * time, the framework sends the app's APPTIMER_LIMIT_REACHED broadcast with the observer id.
 */
interface UsageStatsObserver {
    /** Observes [packageNames] under [limit] (the observer id) for [timeoutMs] minutes of use. */
    fun registerObserver(limit: Int, timeoutMs: Long, packageNames: Array<String>)

    /** Removes the observer registered under [limit]. */
    fun unregisterObserver(limit: Int)
}

/** The framework's usage statistics as the app timers use them. */
typealias UsageStatsDataSource = UsageStatsObserverRegistrar
