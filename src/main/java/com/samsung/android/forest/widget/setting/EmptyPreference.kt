/*
 * Adds a blank, non-selectable spacer row whose height is recomputed on every bind from the
 * orientation and window mode. Portrait uses the subheader minimum height plus the floating bottom
 * padding. Any other orientation uses the setting bottom padding plus the view's bottom inset, and
 * adds the navigation bar height unless the window is in compact multi-window.
 */
package com.samsung.android.forest.widget.setting

import app.ui.click.isCompactMultiWindow
import app.util.bottomInset
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.samsung.android.forest.R

class EmptyPreference
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = androidx.preference.R.attr.preferenceStyle
) : Preference(context, attrs, defStyle) {

    init {
        layoutResource = R.layout.empty_view
        isSelectable = false
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val holderLayoutParams = holder.itemView.layoutParams
        val ctx = context

        // Worked example outside portrait, with a bottom padding of 40px, a navigation bar of 48px
        // and an inset of 24px: full screen gives 112px, while compact multi-window gives 64px.
        holderLayoutParams.height =
            if (ctx.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                ctx.resources.getDimensionPixelSize(androidx.appcompat.R.dimen.sesl_list_subheader_min_height) +
                    ctx.resources.getDimensionPixelSize(
                        R.dimen.dw_winset_floating_padding_bottom
                    )
            } else {
                var height = ctx.resources.getDimensionPixelSize(R.dimen.widget_setting_bottom_padding)
                if (
                    isCompactMultiWindow(context.resources.configuration)
                ) {
                    height + holder.itemView.bottomInset()
                } else {
                    height +=
                        ctx.resources.getDimensionPixelSize(
                            androidx.appcompat.R.dimen.sesl_navigation_bar_height
                        )
                    height + holder.itemView.bottomInset()
                }
            }
        // Reassigning the params makes the view request a new layout with the changed height.
        holder.itemView.layoutParams = holderLayoutParams
    }
}
