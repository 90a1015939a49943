package app.widget.ui

import androidx.compose.runtime.Composer
import app.graphics.shape.ColorOps
import app.widget.compose.ModifierChain

/**
 * index must be valid for items. A radius of half the height rounds the ends fully, e.g. 8 dp
 * height gives 4 dp radius.
 */
internal class AppBarsModifierLambda(
    private val barHeight: Float,
    private val items: List<ColorOps>,
    private val index: Int
) : (ModifierChain, Composer, Int) -> Unit {
    override fun invoke(buildModifier: ModifierChain, composer: Composer, changed: Int) {
        buildModifier.height(barHeight).background(items[index].color, barHeight / 2)
    }
}
