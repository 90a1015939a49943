/*
 * A selection-mode title bar showing either a title string or a selected count, next to a
 * select-all checkbox inside a clickable wrapper. The constructor inflates the layout into this
 * view and finds the three children. Callers then report selections through updateSelection, which
 * keeps the checkbox and the count title in step.
 */
package com.samsung.android.forest.common.view

import listeners.SelectAllClickListener
import viewsupport.OffsetChangedListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.O1_2
import com.google.android.material.appbar.AppBarLayout
import com.samsung.android.forest.R

class SelectableTitle : LinearLayout {
    private lateinit var selectTitle: TextView
    private lateinit var selectAllWrapper: ViewGroup
    private lateinit var selectAllCheckBox: CheckBox

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs, defaultValue) {
        val view = LayoutInflater.from(context).inflate(R.layout.action_view_multiple_selection, this)
        selectTitle = view.findViewById(R.id.selection_mode_title)
        selectAllWrapper = view.findViewById(R.id.select_all_wrapper)
        selectAllCheckBox = view.findViewById(R.id.select_all_checkbox)
        selectAllCheckBox.contentDescription = context?.getString(R.string.app_timer_select_all)
        this.layoutParams = O1_2(LayoutParams.MATCH_PARENT)
    }

    companion object {
        const val defaultValue = 0
    }

    var count = 0
    /**
     * The initial value is stored without running the setter, so no title text comes from it until
     * titleId is assigned or updateTitleText runs.
     */
    var titleId = R.string.app_timer_select_apps
        set(value) {
            field = value
            updateTitleText()
        }

    var modeChanging = false

    fun updateSelection(selectedCount: Int, isCheckedViaClick: Boolean) {
        // The box is ticked only for a click-driven change with something selected: (3, true) from
        // count 0 ticks it and shows the count title for 3, while (0, true) clears it and goes
        // back to the titleId string.
        val isChecked = isCheckedViaClick && selectedCount != 0
        selectAllCheckBox.isChecked = isChecked
        // While modeChanging is true the stored count and title keep their old values.
        if (count != selectedCount && !modeChanging) {
            count = selectedCount
            updateTitleText()
        }
    }

    fun updateTitleText() {
        selectTitle.text = if (count == 0) context.resources.getString(titleId)
            else context.resources.getString(R.string.app_timer_selected_count, count)
    }

    fun setAllCheckBoxClickListener(clickListener: View.OnClickListener) {
        val onSelectAllClickListener
         = SelectAllClickListener(4, this, clickListener)
        selectAllWrapper.setOnClickListener(onSelectAllClickListener)
    }

    /**
     * Only the wrapper is enabled or made focusable; the checkbox keeps its own state.
     */
    fun setSelectAllCheckBox(isEnabled: Boolean) {
        selectAllWrapper.apply {
            this.isEnabled = isEnabled
            this.isFocusable = isEnabled
        }
    }
    val offsetChangedListener: AppBarLayout.OnOffsetChangedListener = OffsetChangedListener(this)
}
