/*
 * Modifier node that hands each semantics configuration to its stored function, so a plain lambda
 * can act as a semantics provider.
 */
package app.ui.semantics

import app.ui.modifier.ModifierNode
import app.ui.node.SemanticsProvider

class SemanticsActionAdapter(
    @JvmField val function: Function1<PeakTimeChartView, Unit>
) : ModifierNode(), SemanticsProvider {

    override fun applySemantics(view: PeakTimeChartView) {
        function.invoke(view)
    }
}
