/*
 * Returns a new, unshared Mutex on every apply call, whatever the key.
 */
package data.repository

import kotlinx.coroutines.sync.Mutex
import java.util.function.Function

internal class MutexFactory : Function<Int, Mutex> {
    override fun apply(key: Int): Mutex {
        return Mutex()
    }
}
