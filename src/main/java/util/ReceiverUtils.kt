package util

import android.content.BroadcastReceiver
import app.logging2.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Runs [block] off the main thread while the broadcast is kept alive: the receiver's pending
 * result is finished when the block returns or fails, so the system does not treat the receiver
 * as done before its work is. A failure is logged, not rethrown.
 */
fun BroadcastReceiver.runAsyncReceiver(block: suspend CoroutineScope.() -> Unit) {
    val pendingResult = goAsync()
    CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
        try {
            block()
        } catch (e: Exception) {
            LogHelper.errorTagged(this@runAsyncReceiver.javaClass.simpleName, e.toString())
        } finally {
            pendingResult.finish()
        }
    }
}
