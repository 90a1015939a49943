/*
 * Times a call: logCall logs a [CALL] entry at once and keeps a [RETURN] entry and a start time,
 * and close() logs that entry with the elapsed milliseconds appended, both through taggedSinks. If
 * close() runs without a prior logCall, nothing is logged.
 */
package app.logging2

import app.core3.CommonUtils
import app.datetime.Moment

class CallTrace: AutoCloseable
{
    var entry: LogEntry? = null
    var timer: Moment? = null

    override fun close()
    {
        val logEntry = this.entry ?: return
        val moment = this.timer
        when
        {
            // For example, "[RETURN] <-- load" becomes "[RETURN] <-- load 12ms".
            moment != null -> { logEntry.message += " ${moment.untilNow().toMillis()}ms" }
        }

        CommonUtils.logToSinks(logEntry, LogHelper.taggedSinks)
    }

    fun logError(tag: String, msg: String)
    {
        logCall(tag, LogLevel.ERROR, msg)
    }

    fun logCall(tag: String, msg: String)
    {
        logCall(tag, LogLevel.INFO, msg)
    }

    private fun logCall(tag: String, level: LogLevel, msg: String)
    {
        timer = Moment.utils.now(null)
        this.entry = LogEntry(tag, "[RETURN] <-- $msg", level)
        CommonUtils.logToSinks(LogEntry(tag, "[CALL] --> $msg", level), LogHelper.taggedSinks)
    }
}
