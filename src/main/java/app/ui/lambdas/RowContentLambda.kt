/*
 * Renders one row entry in one of two layouts, chosen by the constructor that built it. Case 0
 * shows body in a weighted box built from receiver. It then shows a padded box holding a
 * GlanceWidgetLambda over content, state and modifier. Case 1 lays out content.d(modifier) with
 * state through ContentUtils.CombineLayout and then calls body directly. Neither case reads the
 * changed argument.
 */
package app.ui.lambdas

import app.apptimer2.MultiPurposeAdapter
import app.category2.IconUtils
import app.chart3.GlanceWidgetLambda
import app.glance.ui.DebugPlaceholder
import app.registry.ContentUtils
import kotlin.jvm.internal.Lambda

class RowContentLambda private constructor(
    @JvmField val caseIndex: Int,
    @JvmField val body: (Q.r_2, Int) -> Any?,
    @JvmField val content: Q1.r_2,
    @JvmField val state: MultiPurposeAdapter,
    @JvmField val modifier: Q1.r_2
) : Lambda<Unit>(3), (c2.s_2, Q.r_2, Int) -> Unit {

    constructor(
        body: (Q.r_2, Int) -> Any?,
        content: Q1.r_2,
        state: MultiPurposeAdapter,
        modifier: Q1.r_2
    ) : this(0, body, content, state, modifier)

    /**
     * Passing body last as a Y.e_2 selects case 1, and the first constructor selects case 0.
     */
    constructor(
        content: Q1.r_2,
        state: MultiPurposeAdapter,
        modifier: Q1.r_2,
        body: Y.e_2
    ) : this(1, body, content, state, modifier)

    companion object {
        private const val BORDER_WIDTH = 10f
        private const val CORNER_RADIUS = 14f
    }

    override fun invoke(receiver: c2.s_2, composer: Q.r_2, changed: Int) {
        // Case 1 ignores receiver and calls body only after the matching p(false).
        if (caseIndex != 0) {
            composer.W(-510400483)
            ContentUtils.CombineLayout(
                content.d(modifier),
                state,
                composer,
                64
            )
            composer.p(false)
            body(composer, 0)
            return
        }
        val weighted = receiver.a(Q1.p_2.a)
        val boxContent = Y.f_2.b(
            composer,
            -256660754,
            ZeroArgLambda(0, body)
        )
        DebugPlaceholder.showContent(
            weighted,
            null,
            "Large3",
            false,
            boxContent,
            composer,
            221568,
            10
        )
        val modifierChain = IconUtils.withIconSize(Q1.p_2.a)
        // borderWidth holds the padded modifier chain. It uses 10 twice and 14 from the constants,
        // with 0.0f and 8 as the remaining arguments.
        val borderWidth = ContentUtils.paddingEachDefault(
            modifierChain,
            BORDER_WIDTH,
            BORDER_WIDTH,
            CORNER_RADIUS,
            0.0f,
            8
        )
        val borderContent = Y.f_2.b(
            composer,
            1549687959,
            GlanceWidgetLambda(2, content, state, modifier)
        )
        DebugPlaceholder.showContent(
            borderWidth,
            null,
            "Large4",
            false,
            borderContent,
            composer,
            221568,
            10
        )
        return
    }

}
