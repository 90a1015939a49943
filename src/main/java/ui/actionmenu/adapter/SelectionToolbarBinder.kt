package ui.actionmenu.adapter

import android.view.View
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout

/** Whether a list is in selection mode, and who is told when that changes. */
class SelectionState {
    var selectionMode: Boolean = false

    /** Told (new mode, old mode) as 1 (selecting) or 0 when the mode changes. */
    val listeners = mutableListOf<(Int, Int) -> Unit>()
}

/**
 * Ties a selectable list to its app bar: entering selection mode swaps in the selection title and
 * hides the floating toolbar; [onSelectionModeChanged] gets the new mode (true = selecting) so the
 * screen can update its menu.
 */
class SelectionToolbarBinder(
    val host: ActionModeToolbar,
    val floatingToolbar: FloatingToolbarLayout?,
    private val onSelectionModeChanged: (Any?) -> Any?,
) {
    val toolbar: ActionModeToolbar
        get() = host

    val selectionState = SelectionState()

    fun applySelectionMode(selectionMode: Boolean) {
        val old = selectionState.selectionMode
        if (old == selectionMode) return
        selectionState.selectionMode = selectionMode
        host.setSelectionMode(selectionMode)
        floatingToolbar?.visibility = if (selectionMode) View.GONE else View.VISIBLE
        onSelectionModeChanged(selectionMode)
        val newValue = if (selectionMode) 1 else 0
        val oldValue = if (old) 1 else 0
        selectionState.listeners.toList().forEach { it(newValue, oldValue) }
    }
}
