/*
 * Routes content, state and a slot to one of three layout functions chosen by caseIndex, passing a
 * mask built from flags instead of the caller's changed value.
 */
package app.ui.lambdas

import app.apptimer2.MultiPurposeAdapter
import app.device.ComposeText
import app.view.ViewUtils
import smp.upload.SmpTaskHelper
import kotlin.jvm.internal.Lambda

class DispatchLambda(
    @JvmField val content: Q1.r_2,
    @JvmField val state: MultiPurposeAdapter,
    @JvmField val contentSlot: Y.e_2,
    @JvmField val flags: Int,
    @JvmField val caseIndex: Int
) : Lambda<Unit>(2), (Q.r_2, Int) -> Unit {
    override fun invoke(composer: Q.r_2, changed: Int) {
        val mask = Q.z_2.u(flags or 1)
        // Every index other than 0 and 1, negatives included, falls to
        // SmpTaskHelper.combinedLayout.
        when (caseIndex) {
            0 -> ComposeText.StateContent(content, state, contentSlot, composer, mask)
            1 -> ViewUtils.StateView(content, state, contentSlot, composer, mask)
            else -> SmpTaskHelper.combinedLayout(content, state, contentSlot, composer, mask)
        }
    }
}
