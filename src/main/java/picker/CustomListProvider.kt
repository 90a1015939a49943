/*
 * Supplies a picker list: kind 0 gives the strategy's custom frames, and any other kind gives all
 * WidgetType values followed by the custom widgets.
 */
package picker

import androidx.picker.features.composable.custom.CustomStrategy
import androidx.picker.features.composable.widget.WidgetType

class CustomListProvider(
    private val strategy: CustomStrategy,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> strategy.customFrameList
            else -> WidgetType.values().toList() + strategy.customWidgetList
        }
}
