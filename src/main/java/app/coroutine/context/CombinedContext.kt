/*
 * Immutable left-leaning list of context elements: each node holds one element plus everything
 * added before it, and lookup, folding, key removal and equality walk that chain.
 */
package app.coroutine.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    private val left: CoroutineContext,
    private val element: Element
) : CoroutineContext, Serializable {
    /**
     * Checks this node's own element first, then moves leftwards, so for duplicate keys the newest
     * wins; the first non-combined left answers for the rest.
     */
    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
        // The left side is folded first, so elements arrive oldest to newest, which is the order
        // toString prints them in.
        return operation(left.fold(initial, operation), element)
    }

    override fun minusKey(key: Key<*>): CoroutineContext {
        if (element[key] != null) {
            return left
        } else {
            val newL = left.minusKey(key)
            // The key is absent below, so this instance is reused without allocating.
            return if (newL === left) {
                this
            } else {
                // An emptied left collapses to the bare element: [A, B] minus A's key gives B.
                if (newL === EmptyContext || newL === EmptyCoroutineContext) {
                    element
                } else {
                    CombinedContext(newL, element)
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equal size plus containment makes equality ignore element order.
        return other is CombinedContext && other.size() == size() && other.containsAll(this)
    }

    override fun hashCode(): Int {
        // Recursively sums all elements' hashes, so it ignores order just as equals does.
        return left.hashCode() + element.hashCode()
    }

    override fun toString(): String {
        return "[" + fold("") { results, element ->
            if (results.isEmpty()) element.toString() else "$results, $element"
        } + "]"
    }

    private fun size(): Int {
        var cur = this
        // 2 counts this element and its left; ((A, B), C) gives 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private operator fun contains(element: Element): Boolean {
        return get(element.key) == element
    }

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // Assumes the chain ends in a single element, as the cast requires.
                return contains(next as Element)
            }
        }
    }
}
