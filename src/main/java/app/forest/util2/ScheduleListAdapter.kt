/*
 * Drives a RecyclerView of up to three weekly schedules, each identified for selection by its
 * seven-bit day mask, plus an add-footer entry and a trailing spacer row. Schedules live in items.
 * normalizeList adds or removes the footer entry depending on how many schedules exist and which
 * days they cover. submitSchedules swaps the list in, diffs it and syncs the selection ids. Newly
 * added rows bind as editable day buttons and a time picker, and they become ordinary rows when
 * convertPendingItems runs. Row listeners report through the handler classes and ScheduleCallback,
 * which forwards changes to onItemsChanged.
 */
package app.forest.util2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.daybuttons.ScheduleDayClickListener
import app.logging2.LogHelper
import app.timer.ui.AppTimerEditModel
import app.timer.ui.AppTimerScheduleItem
import app.utils.AppUtils
import app.weeklyreport.ClickDispatcher
import com.samsung.android.forest.R
import com.samsung.android.forest.databinding.TimerAddScheduleItemBinding
import com.samsung.android.forest.databinding.TimerNewScheduleItemBinding
import com.samsung.android.forest.ui.apptimer.settimer.EnabledDaysView
import com.samsung.android.forest.ui.apptimer.settimer.ScheduleListItem
import java.time.format.TextStyle
import java.util.Locale
import ui.actionmenu.adapter.SelectableAdapter
import ui.actionmenu.adapter.SelectableViewHolder
import ui.actionmenu.adapter.SelectionToolbarBinder
import app.forest.util2.ClickHandler
import app.forest.util2.LongClickHandler
import app.forest.util2.CheckedChangeHandler
import app.forest.util2.ScheduleAccessibilityDelegate
import app.forest.util2.ScheduleUpdateAction
import app.forest.util2.ScheduleViewHolder
import app.forest.util2.DaysViewHolder
import app.forest.util2.SelectableViewHolder as ScheduleItemHolder

/**
 * When alternateViewTypes is set, settled rows use the switch view type and holder; otherwise they
 * use the plain row type. The other three parameters go straight to SelectableAdapter.
 */
class ScheduleListAdapter(
    val alternateViewTypes: Boolean,
    binder: SelectionToolbarBinder, startSelectionId: Long, endSelectionId: Long
) : SelectableAdapter(binder, startSelectionId, endSelectionId) {

    val tag: String = javaClass.simpleName
    val items = ArrayList<AppTimerScheduleItem>()
    /**
     * Minimum height of the spacer layout, captured in onCreateViewHolder; the spacer row's height
     * is this plus extraHeight.
     */
    var footerHeight = 0
    var extraHeight = 0

    init {
        // Runs on each selection-mode change and passes whether the new mode equals 1.
        addSelectionListener { newMode, _ -> ScheduleUpdateAction(this, 0).invoke(newMode == 1) }
    }

    companion object {
        private const val TYPE_FOOTER = 1000
        private const val TYPE_NORMALPICKER_ITEM = 2000
        private const val TYPE_NORMALPICKER_NEWLY_ADDED_ITEM = 3000
        private const val TYPE_NORMALPICKER_SWITCH_ITEM = 4000
        private const val TYPE_FOOTER_HOLDER = 5000

        /**
         * ORs the day masks of every schedule, ignoring the footer entry; masks 3 and 12 give 15.
         */
        @JvmStatic
        fun combineDays(data: ArrayList<AppTimerScheduleItem>): Int {
            return data.filter { it.viewType != TYPE_FOOTER }.fold(0) { acc, item -> acc or item.enabledDays }
        }

        @JvmStatic
        fun containsFooter(data: ArrayList<AppTimerScheduleItem>): Boolean =
            data.any { it.viewType == TYPE_FOOTER }

        /**
         * At most three schedules fit: two non-footer entries give true, three give false.
         */
        @JvmStatic
        fun hasRoomForMore(data: ArrayList<AppTimerScheduleItem>): Boolean {
            val count = data.count { it.viewType != TYPE_FOOTER }
            val canAppendMore = count < 3
            return canAppendMore
        }

        /**
         * Fixes the footer entry in place. It is removed once all seven days are covered (mask
         * 0x7F) or three schedules exist, and otherwise appended once at the end if absent.
         * Example: masks 3 and 12 cover 15 with two schedules, so a footer is added.
         */
        @JvmStatic
        fun normalizeList(data: ArrayList<AppTimerScheduleItem>) {
            val combinedDays = combineDays(data)
            val allSelected = combinedDays == 0x7F
            if (allSelected || !hasRoomForMore(data)) {
                data.removeIf { it.viewType == TYPE_FOOTER }
            } else if (!containsFooter(data)) {
                data.add(AppTimerScheduleItem(viewType = TYPE_FOOTER))
            }
        }
    }

    /**
     * The day mask doubles as the stable id, so getItemId and the selection tracker agree;
     * positions outside items, such as the spacer row, give NO_ID.
     */
    fun getSelectionId(position: Int): Long {
        return if (position < 0 || position >= items.size) RecyclerView.NO_ID else {
            items[position].enabledDays.toLong()
        }
    }

    /**
     * The footer entry can't be selected, so it is left out of the count.
     */
    override fun getSelectableItemCount(): Int {
        return if (containsFooter(items)) items.size - 1
        else items.size
    }

    /**
     * Only settled rows of the kind this adapter uses are selectable; pending, footer and spacer
     * rows are not.
     */
    override fun isItemSelectable(position: Int): Boolean {
        val viewType = getItemViewType(position)
        val viewType2 = if (alternateViewTypes) TYPE_NORMALPICKER_SWITCH_ITEM else TYPE_NORMALPICKER_ITEM
        return viewType == viewType2
    }

    override fun getItemCount(): Int {
        // One slot past items holds the spacer row. In selection mode with a footer entry present,
        // no slot is added and the spacer takes the footer's position. So items [A, B, footer]
        // give three rows, the last being the spacer, instead of four.
        val reservedForFooter = if (isSelectionMode() && containsFooter(items)) 0 else 1
        return items.size + reservedForFooter
    }

    override fun getItemId(position: Int): Long {
        return getSelectionId(position)
    }

    override fun getItemViewType(position: Int): Int {
        // The last adapter position is always the spacer, whatever item sits there.
        return if (position < itemCount - 1) {
            items[position].viewType
        } else {
            TYPE_FOOTER_HOLDER
        }
    }

    /**
     * Settles rows in place without notifying, so the caller must refresh the list afterwards, as
     * handleClick does.
     */
    fun convertPendingItems() {
        for (item in items) {
            if (item.viewType == TYPE_NORMALPICKER_NEWLY_ADDED_ITEM) {
                item.viewType = if (alternateViewTypes) TYPE_NORMALPICKER_SWITCH_ITEM else TYPE_NORMALPICKER_ITEM
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The size check keeps the spacer position, which lies past items, out of this branch.
        if (getItemViewType(position) == (if (alternateViewTypes) TYPE_NORMALPICKER_SWITCH_ITEM else TYPE_NORMALPICKER_ITEM)
            && items.size > position
        ) {
            val listItem = holder.itemView as ScheduleListItem
            val selectableHolder = holder as SelectableViewHolder
            val item = items[position]
            val minutes = item.timeLimit
            // timeLimit is in minutes; 95 shows as 01:35.
            listItem.timerViewTime.text = String.format(
                "%02d:%02d",
                (minutes / 60),
                (minutes % 60)
            )

            val enabledDaysView = listItem.enabledDaysView
            val enabledDays = item.enabledDays
            val states: BooleanArray = enabledDaysView.dayEnabled

            for ((i, day) in AppUtils.getAllDaysOfWeek().withIndex()) {
                // DayOfWeek values run from 1 (Monday) to 7 (Sunday), so Sunday maps to bit 0 and
                // Monday to bit 1, up to Saturday on bit 6; states follows the order of
                // getAllDaysOfWeek.
                val bit = 1 shl (day.value % 7)
                val active = (enabledDays and bit) == bit
                states[i] = active
            }

            for ((i, v) in states.withIndex()) {
                EnabledDaysView.updateDayAppearance(enabledDaysView.dayViewsArray[i], v)
            }

            // Builds the spoken text from the full names of the enabled days followed by the
            // selected-state string; the delegate below reports the same text.
            var combinedDescription = ""
            val dayLabels = AppUtils.getAllDaysOfWeek()
            for ((index, isSelected) in states.withIndex()) {
                if (isSelected) {
                    val currentDayName =
                        dayLabels[index].getDisplayName(TextStyle.FULL, Locale.getDefault())
                    combinedDescription += "$currentDayName "
                }
            }
            if (states.isNotEmpty()) {
                val selectedText =
                    enabledDaysView.context?.getString(R.string.radio_btn_state_description_selected)
                combinedDescription += selectedText
            }
            enabledDaysView.contentDescription = combinedDescription

            enabledDaysView.accessibilityDelegate = object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.contentDescription = combinedDescription
                }
            }

            listItem.updateCornerRadius(15)

            // Attach click listener to the entire row
            listItem.setOnClickListener(
                if (isSelectionMode()) ClickHandler(this, position, 1)
                else ClickHandler(this, position, 2)
            )
            listItem.setOnLongClickListener(LongClickHandler(this, items[position], 0))
            // As with the row click, the handler kind and the position are fixed at bind time, so
            // a selection-mode change reaches them only after a rebind.
            listItem.setCheckBoxClickListener(
                if (isSelectionMode()) ClickHandler(this, position, 1)
                else ClickHandler(this, position, 2)
            )

            listItem.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES

            ViewCompat.setAccessibilityDelegate(listItem, ScheduleAccessibilityDelegate(this, position, listItem))

            // Selection is looked up by the row's day mask, the same id that syncSelection
            // registers.
            val idRow = getSelectionId(position)
            val isSelected = selectionTracker.isSelected(idRow)
            selectableHolder.updateSelection(isSelectionMode(), isSelected)

            if (selectableHolder is ScheduleSwitchHolder) {
                listItem.setSwitchMode(alternateViewTypes)
                if (alternateViewTypes) {
                    // The listener is removed before isChecked is set, so restoring the stored
                    // state doesn't report a user change.
                    selectableHolder.switchView?.setOnCheckedChangeListener(null)
                    selectableHolder.switchView?.isChecked = items[position].enabled
                    selectableHolder.switchView
                        ?.setOnCheckedChangeListener(CheckedChangeHandler(this, position, 0))
                }
            } else {
                // Plain holders never show the switch, even in alternate mode.
                listItem.setSwitchMode(false)
            }
            listItem.refreshLayout()

        } else if (getItemViewType(position) == TYPE_FOOTER) {
            val footerHolder = holder as ScheduleViewHolder
            footerHolder.binding.root.setOnClickListener(ClickDispatcher(3, footerHolder.adapter))
        } else if (getItemViewType(position) == TYPE_NORMALPICKER_NEWLY_ADDED_ITEM
            && items.size > position
        ) {

            // The holder carries its own adapter reference, and the rest of this branch reads
            // items and settings through it.
            val footerHolder = holder as DaysViewHolder
            val dialogAddTimerBinding = footerHolder.binding
            val adapter = footerHolder.adapter
            val list = adapter.items

            val item = list[position]
            dialogAddTimerBinding.timePicker.setEditTextMode(false)
            val currentTimerSwitch = dialogAddTimerBinding.timerSwitch
            val customDayBtns = dialogAddTimerBinding.customDayBtns
            // The on/off switch appears only in alternate mode; its listener is detached while the
            // stored state is restored.
            currentTimerSwitch.visibility = if (adapter.alternateViewTypes) View.VISIBLE else View.GONE
            currentTimerSwitch.setOnCheckedChangeListener(null)
            currentTimerSwitch.isChecked = item.enabled
            currentTimerSwitch.setOnCheckedChangeListener(CheckedChangeHandler(adapter, position, 1))
            // Bit i of the mask becomes day number i + 1, so mask 5 (bits 0 and 2) gives days 1
            // and 3.
            var checkedDays = (0..6).filter { (1 shl it) and item.enabledDays != 0 }.map { it + 1 }.toIntArray()
            customDayBtns.setOnDayButtonClickListener(null)

            // The combined mask includes this row, so uncheckedDays ends up as the days held by
            // other schedules, which are disabled below.
            var limitedDays = (0..6).filter { combineDays(list) and (1 shl it) != 0 }.map { it + 1 }.toIntArray()
            val uncheckedDays = limitedDays.toList().minus(checkedDays.toList()).toIntArray()

            // Recycled views keep state from another row, so every button and animation is reset
            // before this row's days are applied.
            for (button in customDayBtns.dayButtons) {
                button?.isEnabled = true
                button?.isChecked = false
            }
            for (animView in customDayBtns.circleAnimationViews) {
                animView?.visibility = View.GONE
            }

            var days = AppUtils.getAllDaysOfWeek()
            for (day in uncheckedDays) {
                val index = days.indexOf(AppUtils.toDayOfWeek(day))
                customDayBtns.dayButtons[index]?.apply {
                    isEnabled = false
                    setTextAppearance(customDayBtns.dayTextAppearances[index])
                    customDayBtns.circleAnimationViews[index]?.visibility = View.GONE
                }
            }

            // This row's own days are enabled and checked, and their selection mark is animated.
            for (day in checkedDays) {
                val index = days.indexOf(AppUtils.toDayOfWeek(day))
                customDayBtns.dayButtons[index]?.isEnabled = true
                customDayBtns.dayButtons[index]?.isChecked = true
                customDayBtns.circleAnimationViews[index]?.visibility =
                    if (customDayBtns.dayButtons[index]?.isEnabled == true) View.VISIBLE
                    else View.GONE
                if (customDayBtns.circleAnimationViews[index]?.visibility == View.VISIBLE) {
                    customDayBtns.startSelectionMarkAnimation(index, true)
                }
            }
            customDayBtns.applyButtonStates(customDayBtns.checkedButtonStates)

            customDayBtns.setOnDayButtonClickListener(
                ScheduleDayClickListener(position, adapter, dialogAddTimerBinding, footerHolder)
            )

            //time picker
            val timePicker = dialogAddTimerBinding.timePicker
            // Removed first so that setting the stored time doesn't fire the change listener.
            timePicker.setOnTimeChangedListener(null)
            timePicker.setIs24HourView(true)
            val timeOfDay = item.timeLimit
            // Minutes are split into hours and minutes, so 150 becomes 2:30; zero or negative
            // limits show 00:00.
            if (timeOfDay > 0) {
                timePicker.hour = timeOfDay / 60
                timePicker.minute = timeOfDay % 60
            } else {
                timePicker.hour = 0
                timePicker.minute = 0
            }
            timePicker.setOnTimeChangedListener(PickerListener(position, adapter))
            // The header summary is built from the button states applied above.
            DaysViewHolder.bindDaysSummary(dialogAddTimerBinding.scheduleHeader, customDayBtns.checkedButtonStates)

        } else if (getItemViewType(position) == TYPE_FOOTER_HOLDER) {
            val footerItem = holder.itemView
            footerItem.setOnClickListener(ClickHandler(this, position, 0))
            // footerHeight is set when a spacer holder is created, which happens before the holder
            // is first bound.
            footerItem.minimumHeight = footerHeight + extraHeight
        }
        super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
            TYPE_FOOTER -> ScheduleViewHolder(
                this,
                TimerAddScheduleItemBinding.inflate(LayoutInflater.from(context), parent, false)
            )
            TYPE_NORMALPICKER_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.timer_schedule_item_layout, parent, false)
                ScheduleItemHolder(view as ScheduleListItem)
            }
            TYPE_NORMALPICKER_SWITCH_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.timer_schedule_item_layout, parent, false)
                ScheduleSwitchHolder(view as ScheduleListItem)
            }
            TYPE_NORMALPICKER_NEWLY_ADDED_ITEM -> DaysViewHolder(
                this,
                TimerNewScheduleItemBinding.inflate(LayoutInflater.from(context), parent, false)
            )
            else -> {
                // list footer view.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.set_timer_list_footer_layout, parent, false)
                // The else branch serves the spacer type and any unknown type.
                this.footerHeight = view.minimumHeight
                EmptyViewHolder(view)
            }
        }
    }

    /**
     * Returns a new list without the footer entry; the schedule objects themselves are shared with
     * items.
     */
    fun getScheduleItems(): ArrayList<AppTimerScheduleItem> {
        val copy = ArrayList<AppTimerScheduleItem>()
        copy.addAll(items.filter { it.viewType != TYPE_FOOTER })
        return copy
    }

    fun updateFromTimer(timer: AppTimerEditModel) {
        // The list already shows these schedules (view types aside): the edit came from it.
        if (items.isNotEmpty() && timer.scheduleItems == getScheduleItems()) return
        // Incoming schedules are copied with the settled view type, so the timer's own items are
        // left unchanged and no row arrives pending.
        val mapped = timer.scheduleItems.map { item ->
            val vt = if (alternateViewTypes) TYPE_NORMALPICKER_SWITCH_ITEM else TYPE_NORMALPICKER_ITEM
            val copy = item.copy(viewType = vt)
            copy
        }

        val data = ArrayList(mapped)
        normalizeList(data)
        submitSchedules(data)
    }

    fun submitSchedules(data: ArrayList<AppTimerScheduleItem>) {
        LogHelper.infoTagged(tag, "onNewDataArrived, Data size: ${data.size}")
        // True for an empty list or for one holding only the footer.
        val wasEmpty = items.all { it.viewType == TYPE_FOOTER }

        // The diff must be computed before items is cleared, because the callback reads the same
        // list object as the old data.
        val diffResult = DiffUtil.calculateDiff(ScheduleDiffCallback(items, data))

        items.clear()
        items.addAll(data)

        // Keep SelectableAdapter in sync with the ids of the selectable items
        syncSelection(ArrayList(getScheduleItems().map { it.enabledDays.toLong() }))

        // After an empty list, the whole set is refreshed instead of dispatching the diff.
        if (wasEmpty) {
            notifyDataSetChanged()
        } else {
            diffResult.dispatchUpdatesTo(this)
        }
    }

    override fun getIdForSelectedList(absoluteAdapterPosition: Int): Long = getSelectionId(absoluteAdapterPosition)

    /** The selection id of the row at [position] (see [getSelectionId]). */
    fun selectionIdAt(position: Int): Long = getSelectionId(position)

    /** Told about every change the user makes to the schedules in the list. */
    var onItemsChanged: () -> Unit = {}

    /** What the rows report to: whether a row is checked, and that the schedules changed. */
    val callback = ScheduleCallback()

    /**
     * An inner class so it can read the adapter's selection tracker; both isChecked overloads
     * resolve to the same day-mask id.
     */
    inner class ScheduleCallback {
        /** True when the row with selection id [id] is selected. */
        fun isChecked(id: Long): Boolean = selectionTracker.isSelected(id)

        /** True when the row whose day mask is [enabledDays] is selected. */
        fun isChecked(enabledDays: Int): Boolean = isChecked(enabledDays.toLong())

        /** The user changed the schedules. */
        fun onItemsChanged() {
            // Calls whatever lambda onItemsChanged holds at call time, so reassigning it later
            // takes effect.
            this@ScheduleListAdapter.onItemsChanged()
        }
    }

    /** True when the row of [item] (identified by its day mask) is selected. */
    fun isSelected(item: AppTimerScheduleItem): Boolean = selectionTracker.isSelected(item.enabledDays.toLong())

    /** A tap outside the list settles the rows still being edited. */
    fun handleClick() {
        // Settles pending rows, then rebinds everything so they switch to the ordinary layout.
        convertPendingItems()
        notifyDataSetChanged()
    }

    /**
     * Adds a schedule row to edit, for the days no schedule has yet (all days when none has any),
     * unless the list already holds as many schedules as it can. Rows still being edited are
     * settled first.
     */
    fun addNewSchedule() {
        val settledType = if (alternateViewTypes) TYPE_NORMALPICKER_SWITCH_ITEM else TYPE_NORMALPICKER_ITEM
        // Pending rows are settled on copies, leaving items untouched until submitSchedules
        // replaces them.
        val schedules = ArrayList(getScheduleItems().map {
            if (it.viewType == TYPE_NORMALPICKER_NEWLY_ADDED_ITEM) it.copy(viewType = settledType) else it
        })
        if (!hasRoomForMore(schedules)) return
        val usedDays = combineDays(schedules)
        // The new row gets the days not yet taken: a used mask of 31 gives 0x7F with 31 cleared,
        // which is 96. When every day is taken, the mask is 0.
        val days = if (usedDays != 0) 0x7f and usedDays.inv() else 127
        schedules.add(AppTimerScheduleItem(0, true, days, TYPE_NORMALPICKER_NEWLY_ADDED_ITEM))
        normalizeList(schedules)
        submitSchedules(schedules)
        // Listeners hear of the change only after the list has been replaced.
        callback.onItemsChanged()
    }
}
