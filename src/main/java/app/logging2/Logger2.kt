/*
 * The companion logs INFO and DEBUG entries with the given tag through a list holding only
 * SemLogSink, so the tag is written without the prefix or truncation that other lists apply.
 */
package app.logging2

import app.core3.CommonUtils

abstract class Logger2
{
    companion object
    {
        val sinks = LogSinkList(SemLogSink())
        init
        {
            ArrayList<LogSink>().addAll(
                listOf(
                    AndroidLogSink(0),
                    AndroidLogSink(3),
                    AndroidLogSink(1),
                    SemLogSink()))
        }

        fun info(tag: String, msg: String)
        {
            CommonUtils.logToSinks(LogEntry(tag, msg, LogLevel.INFO), sinks)
        }

        fun debug(tag: String, msg: String)
        {
            CommonUtils.logToSinks(LogEntry(tag, msg, LogLevel.DEBUG), sinks)
        }
    }
}
