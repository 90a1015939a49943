/*
 * Runs a continuation-taking block on the first resume and passes itself as that continuation. The
 * second resume returns the value it brings.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Same as SingleBlockCoroutine, but runs with an explicit coroutine context
internal class FlowBlockCoroutine(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    val block: (Continuation<Any?>) -> Any?
) : ContinuationImpl(completion, context) {
    /**
     * 0 before the block runs, 1 while it waits, and 2 once finished; any further resume throws.
     */
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val current = label
        if (current != 0) {
            if (current != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            label = 2
            return result.getOrThrow()
        }
        label = 1
        // A failed first resume throws here, before the block is called.
        result.getOrThrow()
        return block(this)
    }
}
