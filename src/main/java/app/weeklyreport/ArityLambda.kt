package app.weeklyreport

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Base of the report's value handlers written in suspend-lambda form: [create] makes the instance
 * that handles one value and [invokeSuspend] runs it. As a [FlowCollector] each emitted value is
 * handled in place.
 */
abstract class ArityLambda(
    val arity: Int,
    /** Resumed with the handler's result. */
    val completion: Continuation<Any?>?,
) : FlowCollector<Any?> {

    /** The handler of [value], resuming [continuation] when done. */
    abstract fun create(value: Any?, continuation: Continuation<Any?>): ArityLambda

    /** Runs the handler; [obj] is the result it resumes with. */
    abstract fun invokeSuspend(obj: Any?): Any?

    override suspend fun emit(value: Any?) {
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            (create(value, continuation) as ArityLambda).invokeSuspend(Unit)
        }
    }
}
