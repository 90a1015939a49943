/*
 * Callback a suspended computation resumes with a result, carrying its context.
 */
package app.coroutine.context

import kotlin.coroutines.CoroutineContext

interface Continuation<in T> {
    val context: CoroutineContext
    fun resumeWith(result: Result<T>)
}
