/*
 * Base for suspend lambdas with an arity given at construction, combining an intercepted
 * continuation with FunctionBase metadata.
 */
package app.coroutine2

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class ArityLambda(
    public override val arity: Int,
    completion: Continuation<Any?>?
) : InterceptedContinuation(completion), FunctionBase<Any?> {

    /**
     * Without a completion, prints as a lambda.
     */
    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(
            this
        ) else super.toString()
}
