/*
 * Continuation base that holds a context and lazily wraps itself through that context's
 * interceptor. The wrapper is cached until releaseIntercepted swaps in CompletedContinuation.
 */
package app.coroutine2

import gc.m_2
import gc.x_2
import mc.b_2
import mc.f_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class InterceptedContinuation(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuation(completion) {
    public constructor(
        completion: Continuation<Any?>?
    ) : this(completion, completion?.context)

    /**
     * Throws if built with a null context, as when the one-argument constructor gets a null
     * completion.
     */
    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null
    /**
     * Computed once: with no interceptor in the context, the continuation itself is cached and
     * returned.
     */
    fun intercepted(): Continuation<Any?> {
        return intercepted
            ?: (context[ContinuationInterceptor]?.let { f_2(it as x_2, this) } ?: this)
                .also { intercepted = it }
    }
    override fun releaseIntercepted() {
        val interceptor = intercepted
        if (interceptor != null && interceptor !== this) {
            context[ContinuationInterceptor]!!
            val dispatched = interceptor as f_2<*>
            // busy-wait while the state still equals the b_2.c marker
            while (f_2.s.get(dispatched) === b_2.c) {}
            (f_2.s.get(dispatched) as? m_2<*>)?.o()
        }
        // After this, intercepted() returns CompletedContinuation instead of wrapping again.
        intercepted = CompletedContinuation
    }
}
