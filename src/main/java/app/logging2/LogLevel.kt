package app.logging2

/**
 * Severity of a [LogEntry], from the most verbose to the most severe.
 */
enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
