package ui.actionmenu.adapter

import android.util.LongSparseArray

/**
 * The selection of a [SelectableAdapter]: which item ids are selected (with the adapter position
 * each was last seen at). [idProvider] gives the id of the item at an adapter position; a negative
 * id is never selectable.
 */
class DeviceState(val idProvider: (Int) -> Long) {
    val tag = "SelectionTracker"

    /** Selected item id -> its adapter position. */
    val selectedPositions = LongSparseArray<Int>()

    /** The selected ids, under the names the adapters read them by. */
    val selectedItems: LongSparseArray<Int>
        get() = selectedPositions
    val selectedIds: LongSparseArray<Int>
        get() = selectedPositions

    /** An id for which any filter returns true cannot be selected. */
    val filters = mutableListOf<(Long) -> Boolean>()

    /** Told the number of selected items after every change. */
    val listeners = mutableListOf<(Int) -> Unit>()

    fun isSelectedId(keyId: Long): Boolean = selectedPositions.indexOfKey(keyId) >= 0

    fun isSelected(keyId: Long): Boolean = isSelectedId(keyId)

    /**
     * Selects or deselects the item [keyId] at [position] and has its row rebound through
     * [notifyItemChanged]; filtered and negative ids are not selected.
     */
    fun updateSelection(position: Int, keyId: Long, selected: Boolean, notifyItemChanged: (Int) -> Unit) {
        if (selected) {
            if (keyId < 0L || filters.any { it(keyId) } || isSelectedId(keyId)) return
            selectedPositions.put(keyId, position)
        } else {
            if (!isSelectedId(keyId)) return
            selectedPositions.delete(keyId)
        }
        notifyItemChanged(position)
        notifySelectionChanged()
    }

    /** Tells the listeners the current count. */
    fun notifySelectionChanged() {
        val count = selectedPositions.size()
        listeners.toList().forEach { it(count) }
    }

    /** Clears the selection and tells the listeners. */
    fun refresh() {
        selectedPositions.clear()
        notifySelectionChanged()
    }
}
