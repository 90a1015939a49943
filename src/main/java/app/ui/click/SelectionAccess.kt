package app.ui.click

import ui.actionmenu.adapter.DeviceState
import ui.actionmenu.adapter.SelectableAdapter

/** Selection id of the row at [position]. */
fun SelectableAdapter.idAt(position: Int): Long = selectionTracker.idProvider(position)

/** The adapter's selection state. */
val SelectableAdapter.selection: DeviceState get() = selectionTracker

/** Selects or clears the row at [position] with selection id [keyId]. */
fun SelectableAdapter.setSelected(position: Int, keyId: Long, selected: Boolean) = setItemSelected(position, keyId, selected)
