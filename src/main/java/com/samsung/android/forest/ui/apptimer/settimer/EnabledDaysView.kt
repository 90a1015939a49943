/*
 * Shows seven compact day markers, each a letter with a dot, for a schedule's repeat days, in
 * AppUtils.getAllDaysOfWeek() order. The constructor inflates the row, looks up the markers by
 * consecutive ids from day_0, writes each day's narrow name and starts every marker in the off
 * look. updateDayAppearance then switches a single marker between on and off.
 */
package com.samsung.android.forest.ui.apptimer.settimer

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.samsung.android.forest.R
import app.utils.AppUtils
import java.time.format.TextStyle
import java.util.Locale

class EnabledDaysView : LinearLayout {

    lateinit var contentView: View

    private var dayLayouts: Array<LinearLayout> = emptyArray()
    val dayEnabled = BooleanArray(7)

    /** The seven day markers, in the order of AppUtils.getAllDaysOfWeek(). */
    val dayViewsArray: Array<LinearLayout>
        get() = dayLayouts

    /**
     * Delegates to the two-argument constructor, so the inflation and marker setup happen there
     * for both.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        contentView = inflater.inflate(R.layout.timer_repeat_day_layout, this, false)
        addView(contentView)
        val layoutIds = R.id.day_0
        val allDaysOfWeek = AppUtils.getAllDaysOfWeek()
        dayLayouts = Array(7) {
            findViewById(layoutIds + it)
        }
        dayLayouts.forEachIndexed { index, layout ->
            val dayNarrowName =
                allDaysOfWeek[index].getDisplayName(TextStyle.NARROW_STANDALONE, Locale.getDefault())
            val narrowNameSpScaled = SpannableString(dayNarrowName)
            layout.findViewById<TextView>(R.id.letter_day)?.let { textView ->
                textView.text = narrowNameSpScaled
            }
            updateDayAppearance(layout, false)
        }
        invalidate()
    }

    companion object {
        /**
         * Static, so callers can restyle any marker taken from dayViewsArray. The dot uses
         * INVISIBLE rather than GONE, so it keeps its space and the letters don't shift when days
         * change.
         */
        fun updateDayAppearance(layout: LinearLayout, isDayEnabled: Boolean) {
            val dotDay = layout.findViewById<View>(R.id.dot_day)
            dotDay.visibility = if (isDayEnabled) View.VISIBLE else View.INVISIBLE
            val letterDay = layout.findViewById<TextView>(R.id.letter_day)
            letterDay.setTextAppearance(
                if (isDayEnabled) R.style.TimerScheduleText_RepeatDaysSelected
                else R.style.TimerScheduleText_RepeatDays
            )
        }
    }
}
