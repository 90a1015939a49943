/*
 * Context with no elements: lookups miss, folds return the initial value, key removal is a no-op,
 * and adding to it yields the other context unchanged.
 */
package app.coroutine.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

object EmptyContext : CoroutineContext, Serializable {
    override fun <E : Element> get(key: Key<E>): E? {
        return null
    }

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
        return initial
    }

    override fun minusKey(key: Key<*>): CoroutineContext {
        return this
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return context
    }

    override fun toString(): String {
        // Prints the same name as the standard library's empty context.
        return "EmptyCoroutineContext"
    }
}
