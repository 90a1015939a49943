/*
 * Keeps a scope, worker, result and label across a suspension and re-enters FlowKt.resumeWorker
 * with itself on resumption.
 */
package app.continuation

import app.coroutine.context.Continuation
import app.coroutine2.InterceptedContinuation

class ResumeContinuation(continuation: Continuation<Any?>?) : InterceptedContinuation(continuation) {
    var scope: kotlin.jvm.internal.y_2? = null
    var worker: SubheaderViewFactory? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Only the sign bit changes, and the lower bits of label are kept.
        label = label or Int.MIN_VALUE
        return FlowKt.resumeWorker(null, this)
    }
}
