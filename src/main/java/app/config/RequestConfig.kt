package app.config

/**
 * Settings of the push SDK's HTTP requests.
 */
object RequestConfig {
    /** Request timeouts are given in seconds; Volley's retry policy takes milliseconds. */
    const val timeoutScale: Long = 1000L
}
