/*
 * Forwards content and state to one of two WidgetHelper renderers and ignores the incoming changed
 * value.
 */
package app.ui.lambdas

import app.apptimer2.MultiPurposeAdapter
import app.forest.coroutine.WidgetHelper
import kotlin.jvm.internal.Lambda

class DelegatingLambda(
    @JvmField val content: Q1.r_2,
    @JvmField val state: MultiPurposeAdapter,
    @JvmField val flags: Int,
    @JvmField val caseIndex: Int
) : Lambda<Unit>(2), (Q.r_2, Int) -> Unit {
    override fun invoke(composer: Q.r_2, changed: Int) {
        // The low bit is always set, so flags 0 becomes 1 and 6 becomes 7; caseIndex 0 picks the
        // tiny label and any other value picks full content.
        val mask = Q.z_2.u(flags or 1)
        if (caseIndex != 0) {
            WidgetHelper.renderContent(content, state, composer, mask)
        } else {
            WidgetHelper.renderTinyLabel(content, state, composer, mask)
        }
    }
}
