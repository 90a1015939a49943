/*
 * Stores the fields that a suspended FlowKt.collectWithState call keeps and re-enters that call
 * when it is resumed.
 */
package app.continuation

import app.category.PickerSuspendBlock
import app.coroutine.context.Continuation
import app.coroutine2.InterceptedContinuation

class ResultContinuation(continuation: Continuation<Any?>?) : InterceptedContinuation(continuation) {
    var scope: kotlin.jvm.internal.y_2? = null
    var state: PickerSuspendBlock? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the top bit of label and keeps its lower bits, then re-enters with this object.
        label = label or Int.MIN_VALUE
        return FlowKt.collectWithState(null, null, this)
    }
}
