package app.forest.account

import kotlinx.coroutines.CoroutineScope

/**
 * Adapts a no-argument suspend block to callers that pass a scope.
 */
internal class DelegateSuspendLambda(private val block: suspend () -> Unit) {
    // Runs the wrapped block inside the given scope; the scope itself is not used
    suspend operator fun invoke(viewScope: CoroutineScope) {
        block()
    }
}
