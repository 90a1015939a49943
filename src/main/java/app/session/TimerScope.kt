/*
 * Waits the given duration, runs the timeout block with the TimerHandle, then cancels the scope it
 * was given, which ends the session coroutines started in that scope.
 */
package app.session

import android.util.Log
import app.logging.loggerTag
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

internal class TimerScope(
    private val sessionKey: String,
    private val delayMillis: Duration,
    private val block: suspend (TimerHandle) -> Unit,
    private val receiver: TimerHandle,
    private val scope: CoroutineScope,
    private val launcher: SessionLauncher,
) {

    suspend operator fun invoke() {
        Log.d(TAG, "$loggerTag ${sessionKey} Timer started")
        delay(delayMillis)
        Log.d(TAG, "$loggerTag ${sessionKey} Timer ended")
        block(receiver)
        // Cancelling only after block has run means the session is already closed before the
        // scope, this coroutine included, is cancelled.
        ScreenTimeView(launcher.hashCode()).also {
            scope.cancel(
                it
            )
        }
    }

    private companion object {
        private const val TAG = "GWT:TimerScope"
    }
}
