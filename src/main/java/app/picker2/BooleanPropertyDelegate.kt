/*
 * Backs a Boolean property with SelectableAppItem: reads return isSelected and writes call
 * setSelected, while the x_2 argument is never read.
 */
package app.picker2

import Ua.x_2
import androidx.picker.features.observable.e_2
import selection.SelectableAppItem

class BooleanPropertyDelegate(
    host: SelectableAppItem,
) : e_2<Boolean>(host) {
    override fun a(e: x_2): Boolean = (l as SelectableAppItem).isSelected()

    override fun b(value: Boolean, e: x_2) {
        (l as SelectableAppItem).setSelected(value)
    }
}
