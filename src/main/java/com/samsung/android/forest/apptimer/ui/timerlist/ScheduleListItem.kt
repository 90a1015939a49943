/*
 * A list row that replaces the base item view's content container with an inflated schedule
 * layout, then holds its time text, enabled-days view and checkbox so callers can fill them and
 * attach a click handler to the checkbox.
 */
package com.samsung.android.forest.apptimer.ui.timerlist

import itemview.BaseItemView
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.samsung.android.forest.R
import com.samsung.android.forest.common.view.EnabledDaysView

class ScheduleListItem : BaseItemView {

    val timeView: TextView
    val enabledDaysView: EnabledDaysView
    val checkBox: CheckBox

    @JvmOverloads
    constructor(context: Context, attr: AttributeSet? = null) : super(context, attr, 0) {
        val view = LayoutInflater.from(context).inflate(
                com.samsung.android.forest.R.layout.timer_schedule_item, null)
        // Clearing the container before adding leaves exactly one schedule layout inside it. The
        // findViewById lookups below depend on that layout already being attached, because they
        // search this view's hierarchy.
        findViewById<ViewGroup>(com.samsung.android.forest.R.id.contents_container).run {
            removeAllViews()
            addView(view)
        }
        timeView = findViewById(com.samsung.android.forest.R.id.time)
        enabledDaysView = findViewById(com.samsung.android.forest.R.id.enabled_days_view)
        checkBox = findViewById(com.samsung.android.forest.R.id.item_checkbox)
    }

    fun setCheckBoxClickListener(listener: View.OnClickListener) {
        checkBox.run {
            setOnClickListener(listener)
        }
    }
}
