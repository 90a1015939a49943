/*
 * Wraps a fill modifier choice as a composable lambda. The constructor type picks fillWidth for 0
 * to 2 and fillHeight for anything else, and four shared instances cover these cases. Each call
 * follows the Compose changed-bit flags so that work is skipped when mod is unchanged.
 */
package widget2

import androidx.compose.runtime.Composer
import app.widget.compose.ModifierChain

// Composable lambdas that apply a fill modifier to a modifier builder
class WidgetModifierLambda(private val type: Int) : Function3<ModifierChain, Composer, Int, Unit> {

    override fun invoke(mod: ModifierChain, composer: Composer, changed: Int) {
        var dirty = changed
        // When the low bits in 6 are clear, mod's change state is unknown and gets checked. Bit 8
        // picks an instance check, and the result is stored as 4 for changed or 2 for same.
        if ((changed and 6) == 0) {
            val modChanged = if ((changed and 8) == 0) composer.changed(mod) else composer.changedInstance(mod)
            dirty = changed or (if (modChanged) 4 else 2)
        }
        // Skip when nothing changed and recomposition may be skipped
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            when (type) {
                0 -> mod.fillWidth()
                1 -> mod.fillWidth()
                2 -> mod.fillWidth()
                else -> mod.fillHeight()
            }
        }
    }

    companion object {
        @JvmField val FILL_WIDTH_FIRST = WidgetModifierLambda(0)
        @JvmField val FILL_WIDTH_SECOND = WidgetModifierLambda(1)
        @JvmField val FILL_WIDTH_THIRD = WidgetModifierLambda(2)
        @JvmField val FILL_HEIGHT = WidgetModifierLambda(3)
    }
}
