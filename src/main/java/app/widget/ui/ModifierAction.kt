/*
 * Applies one of three modifier edits to a ModifierChain, chosen by the integer type fixed at
 * construction. Types 0 and 1 change the chain's current modifier in place. Any other type first
 * calls append and edits the link it returns. The companion holds one shared instance per type.
 */
package app.widget.ui

import androidx.compose.foundation.layout.b_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import app.widget.compose.ModifierChain
import app.widget4.WidgetUtils

class ModifierAction(val type: Int) : Function3<ModifierChain, Composer, Int, Unit> {
    /**
     * The type picks the branch: 0 calls fillWidth, 1 applies a 2.dp step, and every other value,
     * including FILL_HEIGHT's 2, takes the append branch.
     */
    override operator fun invoke(p1: ModifierChain, composer: Composer, p2: Int) {
        when (type) {
            0 -> {
                p1.fillWidth()
            }
            1 -> {
                val size = 2.dp
                // Type 0 holds a Compose modifier, any other type a Glance modifier
                when (p1.type) {
                    0 -> p1.modifier = b_2.a(p1.modifier as Modifier, size)
                    else -> p1.modifier = WidgetUtils.sizeModifier(p1.modifier as GlanceModifier, size)
                }
            }
            else -> {
                val next = p1.append()
                // This branch switches on the returned link's own type, not on p1's.
                when (next.type) {
                    0 -> next.modifier = b_2.e(next.modifier as Modifier)
                    else -> next.modifier = WidgetUtils.fillModifier(next.modifier as GlanceModifier)
                }
            }
        }
    }

    companion object {
        @JvmField
        val FILL_WIDTH = ModifierAction(0)

        @JvmField
        val PADDING = ModifierAction(1)

        @JvmField
        val FILL_HEIGHT = ModifierAction(2)
    }
}
