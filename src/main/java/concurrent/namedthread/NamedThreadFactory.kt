/*
 * Makes threads that all share one fixed name and the daemon flag given here.
 */
package concurrent.namedthread

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(private val threadName: String, private val daemon: Boolean) : ThreadFactory {
    override fun newThread(r: Runnable?): Thread =
        Thread(r, threadName).apply {
            isDaemon = daemon
        }
}
