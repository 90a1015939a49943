/*
 * Inflates the date tab layout into this frame and exposes its date text; applyState restyles one
 * tab in a single call.
 */
package com.samsung.android.forest.ui.view.datetab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.samsung.android.forest.R

class DateTabItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as root attaches the layout and returns this, so the lookup searches the
     * new children; the result is null when the layout lacks the id.
     */
    val dateTextView: TextView? = View.inflate(context, R.layout.date_tab_item_view, this).findViewById<TextView>(R.id.date_text_view)

    companion object {
        fun applyState(view: DateTabItemView, textColor: Int, textAppearance: Int, stateDescription: String? = null, enabled: Boolean = true) {
            view.dateTextView?.setTextColor(textColor)
            view.dateTextView?.setTextAppearance(textAppearance)
            // A null description clears the accessibility state text.
            view.stateDescription = stateDescription
            view.isEnabled = enabled
        }
    }
}
