/*
 * A preference row with its own layout that can show a change button. onBindViewHolder sets a
 * ripple background, then shows or hides both the widget frame and the change button by
 * showChangeButton, and gives the button the click listener passed to the constructor. The flag is
 * read only on bind, so a change shows after the row is bound again.
 */
package com.samsung.android.forest.widget.setting.apptimer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import app.weeklyreport.ClickDispatcher
import com.samsung.android.forest.R

class AppTimerSelectPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.preference.R.attr.preferenceStyle,
    clickListener: ClickDispatcher? = null
) : Preference(context, attrs, defStyleAttr) {
    /**
     * Read on each bind; the widget frame and the change button both follow it, and GONE removes
     * them from the layout.
     */
    var showChangeButton: Boolean = false
    val clickListener: View.OnClickListener?
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val itemView: View = holder.itemView
        val context: Context = this.context
        itemView.setBackground(context.resources.getDrawable(R.drawable.preference_ripple_background, context.theme))
        val changeButton = holder.itemView
            .findViewById<TextView>(R.id.widget_app_timer_change_button)
        val widgetFrame = holder.itemView
            .findViewById<LinearLayout>(android.R.id.widget_frame)
        if (widgetFrame != null) {
            widgetFrame.setVisibility(if (showChangeButton) View.VISIBLE else View.GONE)
        }
        changeButton?.setVisibility(if (showChangeButton) View.VISIBLE else View.GONE)
        // A null listener clears any click handler the button had.
        changeButton?.setOnClickListener(clickListener)
    }

    init {
        this.clickListener = clickListener
        layoutResource = R.layout.preference_app_timer
    }
}
