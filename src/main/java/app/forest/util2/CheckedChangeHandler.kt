/*
 * Stores a switch's new checked state as the enabled flag of one schedule row in the adapter's
 * items, then tells the adapter's callback that the items changed; both kinds do the same.
 */
package app.forest.util2

import android.widget.CompoundButton

class CheckedChangeHandler(
    private val owner: ScheduleListAdapter,
    private val position: Int,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                // The position is fixed when the listener is built, so it must still index the
                // same item when the switch fires; the item is replaced with a copy, not mutated.
                owner.items[position] = owner.items[position].copy(enabled = isChecked)
                owner.callback.onItemsChanged()
            }
            else -> {
                owner.items[position] = owner.items[position].copy(enabled = isChecked)
                owner.callback.onItemsChanged()
            }
        }
    }
}
