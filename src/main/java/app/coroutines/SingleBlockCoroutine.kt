@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

// Runs the block once on first resume, then hands back the result of the following resume
internal class SingleBlockCoroutine(
    completion: Continuation<Any?>,
    val block: (Continuation<Any?>) -> Any?
) : RestrictedContinuationImpl(completion) {
    /**
     * 0 until the block runs, 1 while it is suspended, 2 once its result is returned. Any further
     * resume throws.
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
        result.getOrThrow()
        // The block resumes this object, so its later result returns through label 1.
        return block(this)
    }
}
