/*
 * Restyles a dropdown preference row on each bind. It replaces the row background with the app's
 * ripple drawable and colors the summary text, which shows the chosen option, with the primary
 * dark text color, both resolved against the current theme.
 */
package com.samsung.android.forest.widget.setting

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.DropDownPreference
import androidx.preference.PreferenceViewHolder
import com.samsung.android.forest.R

class ColorDropDownPreference
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.preference.R.attr.dropdownPreferenceStyle
) : DropDownPreference(context, attrs, defStyleAttr) {

    // Styling runs after super so it overrides what the base bind set; the row layout must contain
    // android.R.id.summary, because the lookup result is used without a null check.
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        holder.itemView.background =
            context.resources.getDrawable(
                R.drawable.preference_ripple_background,
                context.getTheme()
            )
        val optionsTextView = holder.itemView.findViewById<TextView>(android.R.id.summary)
        optionsTextView.setTextColor(
            context.resources.getColor(
                R.color.dw_app_primary_dark_text_color,
                context.getTheme()
            )
        )
    }
}
