package app.logging2

import app.core3.CommonUtils

object LogHelper
{
    // Order matters: prefix, then cut to 23 characters, then write to Log. For example, "net" is
    // logged as "DWBnet".
    val taggedSinks = LogSinkList(
        AndroidLogSink(3),
        AndroidLogSink(1),
        AndroidLogSink(2)
    )

    // Applies the same tag rewriting before SemLog. Untagged calls pass an empty tag, which
    // arrives as "DWB".
    val sinks = LogSinkList(
        AndroidLogSink(3),
        AndroidLogSink(1),
        SemLogSink()
    )

    fun debug(msg: String?)
    {
        // Null messages are dropped without logging.
        if (msg == null) return
        CommonUtils.logToSinks(LogEntry("", msg, LogLevel.DEBUG), sinks)
    }

    fun debugTagged(tag: String?, msg: String?)
    {
        if (msg == null) return
        CommonUtils.logToSinks(LogEntry(tag ?: "", msg, LogLevel.DEBUG), taggedSinks)
    }

    fun error(msg: String?)
    {
        if (msg == null) return
        CommonUtils.logToSinks(LogEntry("", msg, LogLevel.ERROR), sinks)
    }

    fun errorTagged(tag: String?, msg: String?)
    {
        if (msg == null) return
        CommonUtils.logToSinks(LogEntry(tag ?: "", msg, LogLevel.ERROR), taggedSinks)
    }

    fun info(msg: String?)
    {
        if (msg == null) return
        CommonUtils.logToSinks(LogEntry("", msg, LogLevel.INFO), sinks)
    }

    fun infoTagged(tag: String?, msg: String?)
    {
        if (msg == null) return
        CommonUtils.logToSinks(LogEntry(tag ?: "", msg, LogLevel.INFO), taggedSinks)
    }

    fun mask(msg: String?): String
    {
        // Null or blank input gives "". Lengths 2 to 4 keep only the first character, e.g. "abc"
        // becomes "a***".
        if (msg.isNullOrBlank()) return ""
        return when (msg.length)
        {
            1 -> "*"
            in (2..4) -> msg[0] + "***"
            else ->
            {
                // Number of characters replaced by the mask
                val clearCount = 4

                // Number of characters left unmasked
                val maskCount = msg.length - clearCount

                // Number of characters kept at the beginning and at the end
                val keepStart = maskCount / 2
                // When at most one trailing character remains, it is dropped too. For example,
                // "abcdef" gives "a****" and "abcde" gives "****".
                val keepEnd = msg.length - (keepStart + clearCount)
                when
                {
                    // For example, "abcdefghij" gives keepStart 3 and keepEnd 3, producing
                    // "abc****hij".
                    keepEnd > 1 -> msg.substring(0, keepStart) + "****" +
                        msg.substring(keepStart + clearCount)

                    else -> msg.substring(0, keepStart) + "****"
                }
            }
        }
    }

    fun verbose(msg: String?)
    {
        if (msg == null) return
        CommonUtils.logToSinks(LogEntry("", msg, LogLevel.VERBOSE), sinks)
    }

    fun verboseTagged(tag: String?, msg: String?)
    {
        if (msg == null) return
        CommonUtils.logToSinks(LogEntry(tag ?: "", msg, LogLevel.VERBOSE), taggedSinks)
    }

    fun warn(msg: String?)
    {
        if (msg == null) return
        CommonUtils.logToSinks(LogEntry("", msg, LogLevel.WARN), sinks)
    }

    fun warnTagged(tag: String?, msg: String?)
    {
        if (msg == null) return
        CommonUtils.logToSinks(LogEntry(tag ?: "", msg, LogLevel.WARN), taggedSinks)
    }
}
