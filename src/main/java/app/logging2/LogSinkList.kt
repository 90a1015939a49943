/*
 * Fixed list of sinks; iteration yields them in constructor argument order.
 */
package app.logging2

class LogSinkList(vararg logSinks: LogSink)
: Iterable<LogSink>
{
    val sinks = ArrayList<LogSink>()

    init
    {
        sinks.addAll(logSinks)
    }

    override fun iterator(): Iterator<LogSink> {
        return sinks.iterator()
    }

}
