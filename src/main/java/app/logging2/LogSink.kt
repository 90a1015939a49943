package app.logging2

/**
 * One destination of log entries; a [LogSinkList] hands every entry to its sinks in order, and a
 * sink may rewrite the shared entry for the sinks after it.
 */
abstract class LogSink {
    abstract fun write(entry: LogEntry)
}
