/*
 * A preference row that keeps the item view it last received in n, so that its badge can be shown
 * or hidden from the stored about-badge flag at that point and whenever updateBadgeVisibility is
 * called again.
 */
package com.samsung.android.forest.config.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.R
import androidx.preference.Preference
import prefs.BadgePref
import support.AboutClickListener
import widget.PreferenceHolder

class AboutPreference(context: Context, attrs: AttributeSet?) : Preference(context, attrs) {
    var itemView: View? = null

    init {
        r_2 = AboutClickListener(context)
    }

    override fun n(holder: PreferenceHolder) {
        super.n(holder)
        itemView = holder.itemView
        updateBadgeVisibility()
    }

    /**
     * This does nothing until n has stored a view, or when the view has no badge. INVISIBLE keeps
     * the badge's space in the layout.
     */
    fun updateBadgeVisibility() {
        itemView?.findViewById<TextView>(R.id.badge)?.let { badge ->
            badge.visibility = if (BadgePref.ABOUT_BADGE.getBool(m)) View.VISIBLE else View.INVISIBLE
        }
    }
}
