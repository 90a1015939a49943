/*
 * Provides a callback that does nothing; INSTANCE is the shared zero-arity copy.
 */
package app.ui.lambdas

import kotlin.jvm.internal.Lambda

class NoOpLambda(arity: Int) : Lambda<Unit>(arity), () -> Unit {
    override fun invoke() {
        /* no-op */
    }

    companion object {
        @JvmField
        val INSTANCE = NoOpLambda(0)
    }
}
