/*
 * Puts an InteractiveFrameClock into 20 Hz interactive mode and suspends until its stored
 * continuation resumes or is cancelled. With id 1 it waits without limit, and with any other id
 * withTimeout gives up after 5000 ms.
 */
package app.session

import android.util.Log
import app.continuation.FrameCallbackAction
import app.widget.InteractiveFrameClock
import app.widget4.WidgetUtilsKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class InteractiveClock(
    private val id: Int,
    private val clock: InteractiveFrameClock,
) {
    suspend operator fun invoke(scope: CoroutineScope) = when (id) {
        1 -> startInteractive()
        else -> withTimeout(5000L) { startInteractive() }
    }

    private suspend fun startInteractive() {
        clock.stopInteractive()
        suspendCancellableCoroutine<Unit> { continuation ->
            Log.d(
                "GWT:InteractiveFrameClock", WidgetUtilsKt.EMPTY_BRACKETS + " " +
                    "Starting interactive mode at 20hz"
            )
            // Frequency and continuation are written together under the clock's lock, so a reader
            // holding that lock sees both.
            synchronized(clock.lock) {
                clock.frequency = 20
                clock.continuation = continuation
            }
            // On cancellation, including the timeout, a FrameCallbackAction built with the clock
            // is invoked.
            continuation.invokeOnCancellation(FrameCallbackAction(22, clock))
        }
    }

}
