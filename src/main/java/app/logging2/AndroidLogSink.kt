/*
 * Behaves according to kind: only kind 2 writes to the Android log, at the entry's level, while
 * kind 1 cuts the tag to 23 characters, kind 0 sets it to the calling class's simple name and any
 * kind outside 0..2 prefixes it with DWB. The kinds other than 2 only rewrite entry.tag, so they
 * matter only for a later sink that gets the same entry.
 */
package app.logging2

import android.util.Log

class AndroidLogSink(val kind: Int): LogSink()
{
    override fun write(entry: LogEntry)
    {
        when (kind)
        {
            1 ->
            {
                // android tags are limited to 23 characters
                if (entry.tag.length > 23)
                    entry.tag = entry.tag.substring(0, 23)
            }

            // Matches any kind below 0 or above 2, such as 3; an existing DWB prefix in any case
            // is dropped first, so "dwbNet" and "Net" both become "DWBNet".
            !in 0..2 ->
            {
                val prefix = if (entry.tag.length >= 3) entry.tag.subSequence(0, 3) as String else entry.tag
                if (prefix.equals("DWB", ignoreCase = true))
                    entry.tag = entry.tag.substring(3)

                entry.tag = "DWB" + entry.tag
            }

            0 ->
            {
                // The caller class is stored on the entry, so the stack is walked only while it is
                // still null.
                if (entry.callerClass == null)
                {
                    val walker = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                    entry.callerClass = walker.walk { frames ->
                        frames.map { it.declaringClass }
                            // Skips the logging classes and the dispatcher, CommonUtils.logToSinks
                            // (app.core3), which every entry passes through.
                            .filter { it.packageName != AndroidLogSink::class.java.packageName &&
                                !it.name.startsWith(app.core3.CommonUtils::class.java.name) }
                            .findFirst().orElse(null)
                    }
                }

                // With no frame outside the skipped classes, the tag becomes empty.
                entry.tag = entry.callerClass?.simpleName ?: ""
            }

            else -> // kind 2: plain android log
            {
                when (entry.level)
                {
                    LogLevel.VERBOSE ->
                    {
                        Log.v(entry.tag, entry.message)
                    }

                    LogLevel.DEBUG ->
                    {
                        Log.d(entry.tag, entry.message)
                    }

                    LogLevel.INFO ->
                    {
                        Log.i(entry.tag, entry.message)
                    }

                    LogLevel.WARN ->
                    {
                        Log.w(entry.tag, entry.message)
                    }

                    LogLevel.ERROR ->
                    {
                        Log.e(entry.tag, entry.message)
                    }
                }
            }
        }
    }
}
