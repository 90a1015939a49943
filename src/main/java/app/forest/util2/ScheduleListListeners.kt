package app.forest.util2

import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.picker.widget.SeslTimePicker
import androidx.recyclerview.widget.RecyclerView
import app.activity.TimerListAdapter as TimerInfoListAdapter
import app.apptimer.AppTimerSelectionViewModel
import app.logging2.LogHelper
import app.timer.list.TimerListAdapter
import app.timer.ui.AppTimerInfoItem
import app.widget2.ShapeAdapter
import com.samsung.android.forest.R
import ui.actionmenu.adapter.SelectableAdapter

/*
 * Listener classes of the app timer screens (the decompiled Java forms, out of the build, read
 * Kotlin properties as fields and built menus through scrambled appcompat names).
 */

/**
 * A tap on a schedule row of [adapter] at [position]: kind 0 (the add row) settles the rows being
 * edited; 1 (selection mode) toggles the row's selection; other kinds open the row for editing.
 */
class ClickHandler(private val adapter: ScheduleListAdapter, private val position: Int, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                adapter.convertPendingItems()
                adapter.notifyItemChanged(position)
            }
            1 -> {
                val index = adapter.items.indexOf(adapter.items[position])
                LogHelper.infoTagged(adapter.tag, "Schedule selected $index")
                val itemId = adapter.selectionIdAt(index)
                adapter.setItemSelected(index, itemId, !adapter.selectionTracker.isSelected(itemId))
            }
            else -> {
                adapter.convertPendingItems()
                adapter.items[position].viewType = 3000
                adapter.notifyItemChanged(position)
            }
        }
    }
}

/**
 * A long press: kind 0 on a schedule row of a ScheduleListAdapter (switch rows start selection
 * mode with the row selected; other rows offer "Delete"), other kinds on a timer row of the app
 * timer list (starts selection mode with the row selected).
 */
class LongClickHandler(private val owner: SelectableAdapter, private val item: Any?, private val kind: Int) :
    View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        if (kind == 0) {
            val adapter = owner as ScheduleListAdapter
            val pos = adapter.items.indexOf(item)
            if (adapter.alternateViewTypes) {
                if (!adapter.isSelectionMode()) {
                    LogHelper.infoTagged(adapter.tag, "Schedule long clicked $pos")
                    adapter.setSelectionMode(true)
                    val itemId = adapter.selectionIdAt(pos)
                    adapter.setItemSelected(pos, itemId, !adapter.selectionTracker.isSelected(itemId))
                }
            } else if (pos >= 0) {
                val popup = PopupMenu(view.context, view)
                popup.menuInflater.inflate(R.menu.menu_popup_delete, popup.menu)
                // The row's position is the one found at the long press.
                popup.setOnMenuItemClickListener {
                    val schedules = adapter.getScheduleItems()
                    schedules.remove(adapter.items[pos])
                    ScheduleListAdapter.normalizeList(schedules)
                    adapter.submitSchedules(schedules)
                    adapter.callback.onItemsChanged()
                    true
                }
                popup.show()
            }
        } else {
            val adapter = owner as TimerListAdapter
            // Only the first long press enters selection mode; later ones are ignored.
            if (!adapter.isSelectionMode()) {
                val pos = adapter.timers.indexOf(item as AppTimerInfoItem)
                LogHelper.infoTagged(adapter.tag, "Long clicked $pos")
                adapter.setSelectionMode(true)
                val itemId = adapter.selectionIdAt(pos)
                adapter.setItemSelected(pos, itemId, !adapter.selectionTracker.isSelected(itemId))
            }
        }
        // Always consumed, so no click follows.
        return true
    }
}

/** The time picker of the schedule row [index] of [owner] (a ScheduleListAdapter): sets the row's limit. */
class PickerListener(private val index: Int, private val owner: Any) : SeslTimePicker.OnTimeChangedListener {
    override fun onTimeChanged(timePicker: SeslTimePicker, hour: Int, minute: Int) {
        val adapter = owner as ScheduleListAdapter
        val item = adapter.items[index]
        adapter.items[index] = item.copy(timeLimit = hour * 60 + minute).also { it.viewType = item.viewType }
        adapter.selectionTracker.refresh()
        adapter.callback.onItemsChanged()
    }
}

/**
 * A tap on a row of [owner]: kind 1 picks a widget shape (ShapeAdapter; a tap on the current one
 * does nothing); other kinds open a timer of the widget's timer list by its observer id.
 */
class ItemClickHandler(private val owner: RecyclerView.Adapter<*>, private val position: Int, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> {
                val adapter = owner as ShapeAdapter
                if (adapter.selectedIndex != position) {
                    adapter.onShapeSelected(position)
                }
            }
            else -> {
                val adapter = owner as TimerInfoListAdapter
                adapter.itemListener.invoke(adapter.items[position].observerId)
            }
        }
    }
}

/** Kind 0: the set screen's name field — each edit becomes the timer's name. */
class TextChangeListener(private val kind: Int, private val target: Any) : android.text.TextWatcher {
    override fun afterTextChanged(editable: android.text.Editable?) {
        if (kind == 0) {
            val viewModel: AppTimerSelectionViewModel = (target as AppTimerSetFragment).viewModel
            viewModel.updateName(editable.toString())
        }
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
}
