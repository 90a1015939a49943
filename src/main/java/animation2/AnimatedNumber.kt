/*
 * Holds a number that an animator may later drive: reads give the animator's current animated
 * value when one is set and the starting value otherwise. The secondary constructors store a
 * callback and start at -1, as a Float with mode 1 or as an Int with mode 0. updateValue launches
 * a CoroutineTask on the main immediate dispatcher with the target and scope. dispose detaches the
 * animator's listeners before cancelling it.
 */
package animation2

import android.animation.ValueAnimator
import androidx.recyclerview.widget.L0_2
import app.coroutine.CoroutineTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.launch
import qualifier.LiteQualifier

class AnimatedNumber : DisposableHandle {
    val initialValue: Number
    val scope: LiteQualifier
    var animator: ValueAnimator? = null
    var mode: Int = 0
    var callback: Function1<*, *>? = null

    constructor(initialValue: Number, scope: LiteQualifier) {
        this.initialValue = initialValue
        this.scope = scope
    }

    // Float-valued variant; the marker only distinguishes this overload
    constructor(
        scope: LiteQualifier,
        callback: L0_2,
        marker: Byte
    ) : this(-1.0f, scope) {
        mode = 1
        this.callback = callback
    }

    // Int-valued variant
    constructor(
        scope: LiteQualifier,
        callback: L0_2
    ) : this(-1, scope) {
        mode = 0
        this.callback = callback
    }

    fun currentValue(): Any {
        // Before any animator is assigned this returns initialValue, for example -1 for the Int
        // variant.
        return animator?.animatedValue ?: initialValue
    }

    fun updateValue(targetValue: Number) {
        val dispatcher = Dispatchers.Main.immediate
        CoroutineScope(dispatcher).launch(
            block = CoroutineTask(this, targetValue, scope, null, 29)
        )
    }

    override fun dispose() {
        animator?.removeAllListeners()
        animator?.cancel()
    }
}
