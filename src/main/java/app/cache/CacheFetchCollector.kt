package app.cache

import app.cache.CacheFlow.Companion.TAG
import app.logging2.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

/**
 * Passes a cached value straight through. Without one, it loads the value under the cache
 * lock, emits it and stores it in the cache.
 */
class CacheFetchCollector(
    private val cache: CacheFlow,
    private val loader: suspend () -> Any?
) {
    /**
     * A null value means nothing is cached; a loader that returns null stores null, so the next
     * call loads again.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        LogHelper.infoTagged(TAG, "cache value is " + if (value == null) "null" else "updated")
        if (value != null) {
            collector.emit(value)
            return
        }

        LogHelper.infoTagged(TAG, "init : lock before")
        // The lock orders this load against clear() and other loads; the caller receives the value
        // before the cache replays it.
        cache.mutex.withLock {
            LogHelper.infoTagged(TAG, "init : lock start")
            val loaded = loader()
            collector.emit(loaded)
            cache.events.emit(loaded)
            LogHelper.infoTagged(
                TAG,
                "init : lock end and subscriptionCount : ${cache.events.subscriptionCount.value}"
            )
        }
    }
}
