/*
 * Suspend-lambda base over RestrictedCoroutine with arity fixed at two; prints as a lambda when it
 * has no completion.
 */
package app.coroutine2

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class SuspendLambda(
    completion: Continuation<Any?>?
) : RestrictedCoroutine(completion), FunctionBase<Any?> {
    final override val arity: Int = 2

    final override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(
            this
        ) else super.toString()
}
