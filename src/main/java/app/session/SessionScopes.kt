/*
 * Gives callers serialized access to one shared MultiProcessContext and sets a fixed five-second
 * session timeout.
 */
package app.session

import app.renderer.SessionScopeFactory
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object SessionScopes : SessionScopeFactory {
    val timeoutMillis: Duration = 5.seconds

    private val dispatcher = Mutex()

    private val multiProcessContext = MultiProcessContext()

    override suspend fun <T> runInScope(block: suspend MultiProcessContext.() -> T): T {
        // Blocks run one at a time under the Mutex. The Mutex is not reentrant, so a block must
        // not call runInScope again.
        return dispatcher.withLock {
            multiProcessContext.block()
        }
    }
}
