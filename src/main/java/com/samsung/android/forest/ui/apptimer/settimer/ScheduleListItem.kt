/*
 * Builds one row of a schedule list. The schedule item layout is inflated into the
 * contents_container that SelectableView supplies, and the time text, the repeat-day markers and
 * the checkbox are then found in it and kept as fields.
 */
package com.samsung.android.forest.ui.apptimer.settimer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.actionmenu.SelectableView

class ScheduleListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SelectableView(context, attrs, defStyleAttr) {

    val timeView: TextView
    val enabledDaysView: EnabledDaysView
    val checkBox: CheckBox

    init {
        // Inflated with no parent, so the root's layout_ attributes aren't applied.
        // contents_container has to exist already, which relies on the SelectableView constructor
        // running before this init block.
        val view = LayoutInflater.from(context).inflate(R.layout.timer_schedule_item, null);
        val contentsContainer = findViewById<ViewGroup>(R.id.contents_container)
        // Clearing first leaves the schedule layout as the container's only child.
        contentsContainer.removeAllViews()
        contentsContainer.addView(view)

        timeView = findViewById(R.id.time)
        enabledDaysView = findViewById(R.id.enabled_days_view)
        checkBox = findViewById(R.id.item_checkbox)
    }

    /** The schedule's limit, as hours and minutes. */
    val timerViewTime: TextView
        get() = timeView

    /**
     * Shows the row's on/off switch (the sub contents container) in [switchMode] and hides it
     * otherwise.
     */
    fun setSwitchMode(switchMode: Boolean) {
        // If the row has no sub_contents_container, this does nothing.
        findViewById<ViewGroup>(R.id.sub_contents_container)?.visibility = if (switchMode) VISIBLE else GONE
    }

    /** Lays the row out again after its contents changed. */
    fun refreshLayout() {
        updatePaddingEnd()
        requestLayout()
    }

    fun setCheckBoxClickListener(listener: OnClickListener?) {
        checkBox.setOnClickListener(listener)
    }

}
