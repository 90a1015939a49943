package app.util

import app.predicate.BooleanPredicate
import kotlin.jvm.internal.y_2

/**
 * If ref.l is not a DeleteStateContinuation, the cast throws first.
 */
class LiteQualifier(
    owner: AppTimerIcon,
    val ref: y_2,
    val index: Int
) : BooleanPredicate {

    override fun test(): Boolean {
        // Only checks the type of the held state; this path always fails.
        val state = ref.l as DeleteStateContinuation
        throw NullPointerException()
    }
}
