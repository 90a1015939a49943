/*
 * Holds one log record; sinks may rewrite its tag and caller class.
 */
package app.logging2

class LogEntry(tag: String, msg: String, val level: LogLevel)
{
    companion object
    {
        val buffer = ArrayList<LogEntry>()
    }

    var callerClass: Class<*>? = null

    var tag:     String = tag
    var message: String = msg
}
