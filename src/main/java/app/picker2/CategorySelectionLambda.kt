/*
 * Handles a selection toggle for a category item. Mode 0 pushes the value silently to every child
 * item, while any other mode ignores the value and refreshes the all-apps status.
 */
package app.picker2

import androidx.picker.loader.select.CategorySelectableItem

class CategorySelectionLambda(
    val item: CategorySelectableItem,
    val mode: Int,
) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        when (mode) {
            0 -> item.selectableItemList.forEach { it.setValueSilence(selected) }
            else -> item.updateAllAppsStatus()
        }
    }
}
