/*
 * Keeps one cached value in the replay slot of a shared flow; clear and the loader both write it
 * under the same mutex, so a reset and a load never interleave.
 */
package app.cache

import app.logging2.LogHelper
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CacheFlow {
    companion object {
        const val TAG = "CacheFlow"
    }

    val mutex = Mutex()
    val events = MutableSharedFlow<Any?>(1, 0, BufferOverflow.SUSPEND)

    init {
        // Seeds null so the first collector sees an empty cache.
        events.tryEmit(null)
    }

    suspend fun clear() {
        LogHelper.infoTagged(TAG, "clear : lock before")
        mutex.withLock {
            LogHelper.infoTagged(TAG, "clear : lock start")
            events.emit(null)
            LogHelper.infoTagged(
                TAG,
                "clear : lock end and subscriptionCount : ${events.subscriptionCount.value}"
            )
        }
    }
}
