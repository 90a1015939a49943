package app.weeklyreport

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Base of the report's value handlers written in suspend-lambda form: [create] makes the instance
 * that handles one value and [invokeSuspend] runs it. As a [FlowCollector] each emitted value is
 * handled in place.
 */
abstract class ArityLambda(
    val arity: Int,
    private val completion: Continuation<Any?>?,
) : Continuation<Any?>, FlowCollector<Any?> {

    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    override fun resumeWith(result: Result<Any?>) {
        completion?.resumeWith(result)
    }

    /** The handler of [value], resuming [continuation] when done. */
    abstract fun create(value: Any?, continuation: Continuation<Any?>): Continuation<Any?>

    /** Runs the handler; [obj] is the result it resumes with. */
    abstract fun invokeSuspend(obj: Any?): Any?

    override suspend fun emit(value: Any?) {
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            (create(value, continuation) as ArityLambda).invokeSuspend(Unit)
        }
    }
}
