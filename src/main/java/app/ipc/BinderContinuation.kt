/*
 * Carries a binder, scope, result and label through a suspension, then re-enters d_2.p with itself
 * as the last argument once resumed.
 */
package app.ipc

import android.os.IBinder
import app.coroutine.context.Continuation
import app.coroutine2.InterceptedContinuation

class BinderContinuation(continuation: Continuation<Any?>?) : InterceptedContinuation(continuation) {
    var scope: kotlin.jvm.internal.y_2? = null
    var binder: IBinder? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        // The resumed value is stored before the call so that it is available to it.
        this.result = result
        label = label or Int.MIN_VALUE
        return com.bumptech.glide.d_2.p(null, null, this)
    }
}
