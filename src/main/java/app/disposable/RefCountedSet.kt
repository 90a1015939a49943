/*
 * Runs the registered suspend listeners once, when releases bring the count to zero or dispatchAll
 * is called directly; one mutex guards the count, the flag and the list.
 */
package app.disposable

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RefCountedSet(private var refCount: Int) {

    private var active = false
    private val mutex = Mutex()
    private val listeners = mutableListOf<suspend () -> Unit>()

    // Runs the registered listeners only the first time it is reached.
    suspend fun dispatchAll() {
        val snapshot = mutex.withLock {
            refCount = 0
            if (active) return
            active = true
            listeners.toList()
        }
        // Listeners run outside the lock, so one may call register without deadlocking on the
        // non-reentrant Mutex.
        snapshot.forEach { it() }
    }

    suspend fun register(value: suspend () -> Unit) {
        mutex.withLock {
            if (!listeners.contains(value)) {
                listeners.add(value)
            }
        }
    }

    suspend fun release() {
        if (mutex.withLock { --refCount } <= 0) {
            dispatchAll()
        }
    }
}
