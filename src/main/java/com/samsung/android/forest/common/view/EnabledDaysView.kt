/*
 * Shows a row of seven day letters, each with a dot, in the week order from
 * DateRangeFormatter.getDaysOfWeek(). The init block sets each day layout's letter and draws every
 * day as not selected. Callers then mark days through the static updateDayAppearance, which shows
 * or hides the dot and switches the letter's text style.
 */
package com.samsung.android.forest.common.view

import O6.DateRangeFormatter
import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.samsung.android.forest.R
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

class EnabledDaysView  constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private val enabledDays: BooleanArray = BooleanArray(7)

    private val inflatedView: View

    private val dayLayouts: Array<LinearLayout>

    init {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        inflatedView =
            inflater.inflate(R.layout.timer_repeat_day_layout, this, false)

        addView(inflatedView)

        val buttonStartId: Int = R.id.day_0

        val dayOfWeekList: MutableList<DayOfWeek> = DateRangeFormatter.getDaysOfWeek()

        // Day layouts are found by consecutive ids starting at day_0, so index i matches the i-th
        // day in the week order.
        dayLayouts = Array(7) {
            findViewById<LinearLayout>(buttonStartId + it)
        }

        dayLayouts.forEachIndexed { index, dayLayout ->
            val dayOfWeek: DayOfWeek = dayOfWeekList[index]

            val localeName: String = dayOfWeek.getDisplayName(
                TextStyle.NARROW_STANDALONE,
                Locale.getDefault()
            )
            val narrowText: CharSequence = SpannableString(localeName)

            // Looked up as nullable, so a layout without letter_day skips setting the text.
            val letterDay: TextView? = dayLayout.findViewById(R.id.letter_day)

            letterDay?.text = narrowText

            updateDayAppearance(dayLayout, false)
        }

        invalidate()
    }

    companion object {
        @JvmStatic
        fun updateDayAppearance(dayLayout: LinearLayout, isSelected: Boolean) {
            val dotView = dayLayout.findViewById<View>(R.id.dot_day)
            // INVISIBLE keeps the dot's space, so the letters stay aligned whether or not a day is
            // selected.
            dotView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
            val letterTextView = dayLayout.findViewById<TextView>(R.id.letter_day)
            letterTextView.setTextAppearance(
                if (isSelected)
                    R.style.TimerScheduleText_RepeatDaysSelected
                else
                    R.style.TimerScheduleText_RepeatDays
            )
        }
    }
}
