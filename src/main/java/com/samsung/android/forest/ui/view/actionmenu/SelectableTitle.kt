/*
 * Inflates a selection-mode header with a title, a floating count, a select-all checkbox, and menu
 * and search views that it only exposes. Callers pass counts through updateSelection, which
 * rewrites both texts via updateTitleText unless modeChanging is set. Assigning titleId also
 * redoes the texts. Once onOffsetChangedListener is registered on an app bar, it cross-fades the
 * title and the floating count as the bar collapses.
 */
package com.samsung.android.forest.ui.view.actionmenu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.appbar.AppBarLayout
import com.samsung.android.forest.R

class SelectableTitle @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val title: TextView
    private val floatingCount: TextView
    /**
     * A count equal to DEFAULT_COUNT (zero) makes updateTitleText show the titleId string instead
     * of the selected-count string.
     */
    var count = DEFAULT_COUNT
    val selectAllWrapper: ViewGroup
    val selectAllCheckBox: CheckBox
    var searchButton: ImageView
    var menu: TextView
    var modeChanging = false

    @StringRes
    var titleId: Int = R.string.app_timer_select_apps
        set(value) {
            field = value
            updateTitleText()
        }

    val onOffsetChangedListener =
        AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout?, verticalOffset: Int ->
            appBarLayout?.let {
                val range: Int = appBarLayout.totalScrollRange
                val offsetPercent = it.totalScrollRange.toFloat()
                // Title alpha is max(0, 2 − 2·(offset + range)/range). With range 200, offset 0
                // (expanded) gives 0, so only the floating count shows. Offset −100 gives 1, and
                // offset −200 gives 2, which sets the count's alpha to −1.
                val alpha = 0.0f.coerceAtLeast(
                    2 - (verticalOffset + range).toFloat() / offsetPercent * 2
                )
                title.alpha = alpha
                floatingCount.alpha = 1 - alpha
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.action_view_multiple_selection, this)
        title = findViewById(R.id.selection_mode_title)
        floatingCount = findViewById(R.id.selection_mode_floating_count)
        selectAllWrapper =
            findViewById(R.id.select_all_wrapper)
        selectAllCheckBox = findViewById(R.id.select_all_checkbox)
        selectAllCheckBox.contentDescription =
            context?.getString(R.string.app_timer_select_all)
        menu = findViewById(R.id.selection_mode_menu)
        searchButton = findViewById(R.id.selection_mode_search_button)
    }

    fun updateSelection(count: Int, selectAllActivated: Boolean) {
        // A zero count never leaves the checkbox checked, even when select-all is active.
        val selected = selectAllActivated && count != 0
        selectAllCheckBox.isChecked = selected
        // While modeChanging is true, the new count is dropped rather than stored, so a later call
        // with that same count still updates the texts.
        if (this.count != count && !modeChanging) {
            this.count = count
            updateTitleText()
        }
    }

    fun updateTitleText() {
        val titleText = if (count == DEFAULT_COUNT) {
            context.resources.getString(titleId)
        } else {
            context.resources.getString(R.string.app_timer_selected_count, count)
        }
        title.text = titleText
        // The floating count is rewritten every time, even when the title falls back to titleId.
        val countText = context.resources.getString(R.string.count_string, count)
        floatingCount.text = countText
    }

    fun setAllCheckBoxClickListener(listener: View.OnClickListener) {
        // The checkbox is flipped before the listener runs, so the listener sees the new checked
        // state.
        selectAllWrapper.setOnClickListener { v: View? ->
            selectAllCheckBox.isChecked = selectAllCheckBox.isChecked.not()
            listener.onClick(v) }
    }

    fun setSelectAllCheckBox(enabled: Boolean) {
        selectAllWrapper.apply {
            isEnabled = enabled
            isFocusable = enabled
        }
        selectAllCheckBox.apply {
            isEnabled = enabled
            // Disabling also unchecks the box, but enabling leaves the checked state as it was.
            if (!enabled) isChecked = false
        }
    }

    companion object {
        @JvmField
        val DEFAULT_COUNT: Int = 0
    }
}
