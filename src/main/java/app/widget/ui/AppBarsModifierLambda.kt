/*
 * Builds a modifier block that sizes a dotSize square and fills it with items[index].color,
 * passing half that size to background.
 */
package app.widget.ui

import androidx.compose.runtime.Composable
import app.graphics.shape.ColorOps
import app.widget.compose.ModifierChain

internal fun AppBarsModifierLambda(
    dotSize: Float,
    items: List<ColorOps>,
    index: Int
): @Composable ModifierChain.() -> Unit = {
        squareSize(dotSize).background(items[index].color, dotSize / 2)
}
