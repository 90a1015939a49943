/*
 * Writes each entry through SemLog at the method matching its level, using the entry's tag and
 * message as they arrive, without changing them.
 */
package app.logging2

import com.samsung.android.util.SemLog

class SemLogSink: LogSink()
{
    override fun write(entry: LogEntry)
    {
        when (entry.level)
        {
            LogLevel.VERBOSE -> { SemLog.v(entry.tag, entry.message) }
            LogLevel.DEBUG   -> { SemLog.d(entry.tag, entry.message) }
            LogLevel.INFO    -> { SemLog.i(entry.tag, entry.message) }
            LogLevel.WARN    -> { SemLog.w(entry.tag, entry.message) }
            LogLevel.ERROR   -> { SemLog.e(entry.tag, entry.message) }
        }
    }
}
