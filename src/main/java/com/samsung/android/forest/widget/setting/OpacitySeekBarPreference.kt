/*
 * Maps seek bar positions one-to-one onto the opacity levels from WidgetHelper, using a custom
 * layout, and sets the bar's mode and accessibility label on each bind.
 */
package com.samsung.android.forest.widget.setting

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SeslSeekBar
import androidx.preference.PreferenceViewHolder
import androidx.preference.SeekBarPreference
import app.forest.coroutine.WidgetHelper
import com.samsung.android.forest.R

class OpacitySeekBarPreference
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.preference.R.attr.seekBarPreferenceStyle
) : SeekBarPreference(context, attrs, defStyleAttr) {

    init {
        layoutResource = R.layout.preference_opacity_seekbar
        val opacityList = WidgetHelper.getOpacityArray(context.resources, context)

        // The range runs from 0 to size minus 1, so five levels give positions 0 to 4; the list is
        // read once at construction.
        min = 0
        // One step per opacity level
        max = opacityList.size - 1

        isAdjustable = true
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The custom layout's seekbar must be a SeslSeekBar for this cast, and the mode and
        // description are set again on every bind because the view can be reused.
        val seekBar = holder.findViewById(androidx.preference.R.id.seekbar) as SeslSeekBar
        seekBar.setMode(8)
        seekBar.contentDescription =
            seekBar.context.getString(R.string.widget_settings_opacity_seek_bar)
    }
}
