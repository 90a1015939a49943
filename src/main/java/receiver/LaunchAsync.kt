package receiver

import android.content.BroadcastReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Receivers' background work runs here, off the main thread; one failed block does not cancel the
 * others.
 */
private val receiverScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

/**
 * Runs [block] in the background after onReceive returns. goAsync() is left to the receiver's
 * superclass, which may claim it for its own work in the same broadcast.
 */
fun BroadcastReceiver.launchAsync(block: suspend CoroutineScope.() -> Unit) {
    receiverScope.launch(block = block)
}
