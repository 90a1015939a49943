/*
 * Adds a settings row that opens AboutActivity on click and, on each bind, shows or hides the
 * row's badge according to showBadge.
 */
package com.samsung.android.forest.ui.settings.about

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import android.content.Intent

class AboutPreference : Preference {
    /**
     * Changing this only takes effect when the row is bound again.
     */
    var showBadge = false

    var itemView: View? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        onPreferenceClickListener = OnPreferenceClickListener { context.startActivity(Intent(context, AboutActivity::class.java)); true }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // Show or hide the badge according to showBadge.
        itemView = holder.itemView
        val badge: TextView? = if (itemView != null) itemView!!.findViewById(androidx.appcompat.R.id.badge) else null
        if (badge != null) {
            // INVISIBLE keeps the badge's space, so the row's layout does not shift.
            badge.setVisibility(if (showBadge) View.VISIBLE else View.INVISIBLE)
        }
    }
}
