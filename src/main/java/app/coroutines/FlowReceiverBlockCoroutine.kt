/*
 * Runs a two-argument block on the first resume, with the stored receiver and itself as the
 * continuation. The second resume returns its value, and the coroutine context is the one passed
 * in.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Same as ReceiverBlockCoroutine, but runs with an explicit coroutine context
internal class FlowReceiverBlockCoroutine(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    val block: (Continuation<Any?>, Continuation<Any?>) -> Any?,
    val receiver: Continuation<Any?>
) : ContinuationImpl(completion, context) {
    /**
     * Step counter: 0 means not started, 1 means awaiting the block's result, and 2 means done.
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
        // A failed first resume skips the block.
        result.getOrThrow()
        return block(receiver, this)
    }
}
