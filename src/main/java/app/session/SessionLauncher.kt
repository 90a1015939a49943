/*
 * Runs a session's lifetime in one of two modes chosen by the integer. Mode 1 takes the session
 * key and starts a timeout timer next to a mode 0 launcher. Mode 0 takes a TimerHandle and runs
 * the session block that restarts that timer.
 */
package app.session

import android.content.Context
import android.util.Log
import app.logging.loggerTag
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class SessionLauncher(
    private val mode: Int,
    private val session: MultiProcessSession,
    private val context: Context
) {

    suspend operator fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val timer = value as TimerHandle
                try {
                    session.runSession(context) { timer.restart() }
                } catch (left: Exception) {
                    Log.e(
                        MultiProcessContext.TAG,
                        "$loggerTag MultiProcessSession ${session.key} is finished by $left,"
                    )
                }
            }

            else -> {
                val key = value as String
                val onTimeout: suspend (TimerHandle) -> Unit = {
                    SessionScopes.runInScope { closeSession(key) }
                }
                val runner = SessionLauncher(0, session, context)
                // coroutineScope waits for both the timer coroutine and the runner, so this call
                // returns only when both end or the timer cancels the scope.
                coroutineScope {
                    val timer = TimerHandle()
                    launch {
                        TimerScope(key, SessionScopes.timeoutMillis, onTimeout, timer, this@coroutineScope, runner)()
                    }
                    runner(timer)
                }
            }
        }
    }
}
