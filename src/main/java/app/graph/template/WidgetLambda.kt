/*
 * Wraps one of two composables as a two-argument function object that, when invoked, calls the
 * composable again with the captured arguments and the given Composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.graph.template

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.graph.card.welcomeCard
import app.chart3.StyledText
import app.graph.widget.ModifierChain
import kotlin.jvm.internal.Lambda

class WidgetLambda(
    val state: StyledText,
    val column: Int,
    val row: Int,
    val columnCount: Int,
    val rowCount: Int,
    val isEasyMode: Boolean,
    val content: Any,
    val changedFlags: Int,
    val default: Int,
    val index: Int
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    override fun invoke(composer: Any?, changed: Any?) {
        when (this.index) {
            // Index 0 calls showWelcomeText with content cast to Modifier; any other index calls
            // welcomeCard with content cast to ModifierChain, so a mismatched type throws
            // ClassCastException. The changed argument is ignored, and the stored flags get their
            // lowest bit set before updateChangedFlags.
            0 -> showWelcomeText(this.state, this.column, this.row, this.columnCount, this.rowCount, this.isEasyMode, this.content as Modifier, composer as Composer, updateChangedFlags(this.changedFlags or 1), this.default)
            else -> welcomeCard(this.state, this.column, this.row, this.columnCount, this.rowCount, this.isEasyMode, this.content as ModifierChain, composer as Composer, updateChangedFlags(this.changedFlags or 1), this.default)
        }
    }

}
