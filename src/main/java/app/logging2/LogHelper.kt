/*
 * Static entry points that wrap a message in a LogEntry at a fixed level and pass it to
 * CommonUtils.logToSinks. Untagged calls use an empty tag and the sinks list, which ends in
 * SemLogSink; tagged calls use the caller's tag, with null read as empty, and the taggedSinks
 * list, which ends in the Android log. A null message is dropped before any entry is made. The
 * short and alternate names further down only forward to these calls, and mask hides part of a
 * string.
 */
package app.logging2

import app.core3.CommonUtils

object LogHelper
{
    // Applied in list order, a tag "Network" is written as "DWBNetwork", and any result longer
    // than 23 characters is cut.
    val taggedSinks = LogSinkList(
        AndroidLogSink(3),
        AndroidLogSink(1),
        AndroidLogSink(2)
    )

    // Same tag steps, but written through SemLog, so an untagged entry is written with the tag
    // "DWB".
    val sinks = LogSinkList(
        AndroidLogSink(3),
        AndroidLogSink(1),
        SemLogSink()
    )

    @JvmStatic
    fun debug(msg: String?)
    {
        if (msg == null) return
        CommonUtils.logToSinks(LogEntry("", msg, LogLevel.DEBUG), sinks)
    }

    @JvmStatic
    fun debugTagged(tag: String?, msg: String?)
    {
        if (msg == null) return
        CommonUtils.logToSinks(LogEntry(tag ?: "", msg, LogLevel.DEBUG), taggedSinks)
    }

    @JvmStatic
    fun error(msg: String?)
    {
        if (msg == null) return
        CommonUtils.logToSinks(LogEntry("", msg, LogLevel.ERROR), sinks)
    }

    @JvmStatic
    fun errorTagged(tag: String?, msg: String?)
    {
        if (msg == null) return
        CommonUtils.logToSinks(LogEntry(tag ?: "", msg, LogLevel.ERROR), taggedSinks)
    }

    @JvmStatic
    fun info(msg: String?)
    {
        if (msg == null) return
        CommonUtils.logToSinks(LogEntry("", msg, LogLevel.INFO), sinks)
    }

    @JvmStatic
    fun infoTagged(tag: String?, msg: String?)
    {
        if (msg == null) return
        CommonUtils.logToSinks(LogEntry(tag ?: "", msg, LogLevel.INFO), taggedSinks)
    }

    @JvmStatic
    fun mask(msg: String?): String
    {
        if (msg.isNullOrBlank()) return ""
        // Short inputs keep at most the first character: "a" gives "*" and "abc" gives "a***", for
        // any length from two to four.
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
                // keepEnd counts the characters after the four masked ones: for "abcdefghij" (10
                // characters) keepStart is 3 and keepEnd 3, giving "abc****hij".
                val keepEnd = msg.length - (keepStart + clearCount)
                when
                {
                    // keepEnd is 1 only at lengths 5 and 6, where the last character is dropped as
                    // well: "abcde" gives "****" and "abcdef" gives "a****".
                    keepEnd > 1 -> msg.substring(0, keepStart) + "****" +
                        msg.substring(keepStart + clearCount)

                    else -> msg.substring(0, keepStart) + "****"
                }
            }
        }
    }

    @JvmStatic
    fun verbose(msg: String?)
    {
        if (msg == null) return
        CommonUtils.logToSinks(LogEntry("", msg, LogLevel.VERBOSE), sinks)
    }

    @JvmStatic
    fun verboseTagged(tag: String?, msg: String?)
    {
        if (msg == null) return
        CommonUtils.logToSinks(LogEntry(tag ?: "", msg, LogLevel.VERBOSE), taggedSinks)
    }

    @JvmStatic
    fun warn(msg: String?)
    {
        if (msg == null) return
        CommonUtils.logToSinks(LogEntry("", msg, LogLevel.WARN), sinks)
    }

    @JvmStatic
    fun warnTagged(tag: String?, msg: String?)
    {
        if (msg == null) return
        CommonUtils.logToSinks(LogEntry(tag ?: "", msg, LogLevel.WARN), taggedSinks)
    }

    /** The object itself, for callers that reach the helper through an instance. */
    @JvmField
    val instance: LogHelper = this

    // Short names under which callers log with a tag; each is the tagged call of its level.
    @JvmStatic
    fun d(tag: String?, msg: String?) = debugTagged(tag, msg)

    // Unlike d(tag, msg), this one-argument form takes the untagged route through sinks and
    // SemLog.
    @JvmStatic
    fun d(msg: String?) = debug(msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) = infoTagged(tag, msg)

    @JvmStatic
    fun e(tag: String?, msg: String?) = errorTagged(tag, msg)

    @JvmStatic
    fun e(msg: String?) = error(msg)

    @JvmStatic
    fun logD(tag: String?, msg: String?) = debugTagged(tag, msg)

    @JvmStatic
    fun logDebug(tag: String?, msg: String?) = debugTagged(tag, msg)

    @JvmStatic
    fun logI(tag: String?, msg: String?) = infoTagged(tag, msg)

    @JvmStatic
    fun log(tag: String?, msg: String?) = infoTagged(tag, msg)

    @JvmStatic
    fun logTagged(tag: String?, msg: String?) = infoTagged(tag, msg)

    @JvmStatic
    fun info2(tag: String?, msg: String?) = infoTagged(tag, msg)

    @JvmStatic
    fun logE(tag: String?, msg: String?) = errorTagged(tag, msg)

    // Takes no tag, so it goes through sinks at ERROR, not through taggedSinks like logE.
    @JvmStatic
    fun logError(msg: String?) = error(msg)

    // Two-argument forms of the level names: the first argument is the tag.
    @JvmStatic
    fun debug(tag: String?, msg: String?) = debugTagged(tag, msg)

    @JvmStatic
    fun info(tag: String?, msg: String?) = infoTagged(tag, msg)

    @JvmStatic
    fun warn(tag: String?, msg: String?) = warnTagged(tag, msg)

    @JvmStatic
    fun error(tag: String?, msg: String?) = errorTagged(tag, msg)
}
