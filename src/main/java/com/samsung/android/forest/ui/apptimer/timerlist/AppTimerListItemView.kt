package com.samsung.android.forest.ui.apptimer.timerlist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.actionmenu.SelectableView

/**
 * Custom View for App Timer list items
 * @param context The context to be used.
 * @param attrs The attribute set of the class.
 * @param defStyleAttr The default style attributes.
 */
class AppTimerListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SelectableView(context, attrs, defStyleAttr) {

    init {
        // Inflated without a parent, so it takes the container's layout params when added.
        val contentView = LayoutInflater.from(context).inflate(R.layout.app_timer_list_item, null)
        // The cast throws if the base layout lacks contents_container.
        val container = findViewById<View>(R.id.contents_container) as ViewGroup

        // Existing children are removed so only the timer item content remains.
        container.removeAllViews()
        container.addView(contentView)
    }

    /** Rounds the corners in the mask [flags] (3 the top pair, 12 the bottom pair, 15 all). */
    fun setCornerFlags(flags: Int) = updateCornerRadius(flags)

    /** In selection mode the row starts further in, leaving room for its check box. */
    fun setSelectionMode(selecting: Boolean) {
        updatePaddingStart(selecting)
    }

    /** Lays the row out again after its state changed. */
    fun refreshState() {
        updatePaddingEnd()
        requestLayout()
    }
}
