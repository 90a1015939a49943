/*
 * Adapts body to a two-argument callback. body runs with 0 and its result is dropped, unless
 * (changed and 0xb) == 2 and composer.y() holds.
 */
package app.ui.lambdas

import kotlin.jvm.internal.Lambda

class ZeroArgLambda(
    @JvmField val caseIndex: Int,
    @JvmField val body: (Q.r_2, Int) -> Any?
) : Lambda<Unit>(2), (Q.r_2, Int) -> Unit {
    override fun invoke(composer: Q.r_2, changed: Int) {
        if (changed and 0xb != 2 || !composer.y()) {
            body(composer, 0)
            return
        }
        composer.P()
    }
}
