/*
 * Wraps one of two content renderers as a two-argument composer callback, with caseIndex fixed by
 * whichever constructor built it.
 */
package app.ui.lambdas

import app.apptimer2.MultiPurposeAdapter
import app.category2.IconUtils
import app.chart3.ImageResource
import app.registry.ContentUtils
import kotlin.jvm.internal.Lambda

class ContentLambda private constructor(
    @JvmField val caseIndex: Int,
    @JvmField val content: Q1.r_2,
    @JvmField val state: MultiPurposeAdapter
) : Lambda<Unit>(2), (Q.r_2, Int) -> Unit {

    constructor(content: Q1.r_2, state: MultiPurposeAdapter, flags: Int) : this(1, content, state)

    /**
     * Taking state before content selects case 0, the icon path; the other constructor selects
     * case 1.
     */
    constructor(state: MultiPurposeAdapter, content: Q1.r_2) : this(0, content, state)

    override fun invoke(composer: Q.r_2, changed: Int) {
        when (caseIndex) {
            0 -> {
                // Since (changed and 0x0B) is compared with 2, changed 2 with composer.y() true
                // only calls composer.P(), while changed 3 gives 3 and so draws the icon.
                if (changed and 0x0B == 2 && composer.y()) {
                    composer.P()
                } else {
                    // state.target must be an ImageResource, or this cast throws
                    // ClassCastException.
                    IconUtils.ItemIcon(state.target as ImageResource, content, composer, 8)
                }
            }
            else -> {
                val mask = Q.z_2.u(65)
                ContentUtils.CombineLayout(content, state, composer, mask)
            }
        }
    }
}
