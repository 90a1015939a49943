/*
 * A linear layout that shows a duration as hours and minutes, with an optional per-day label.
 * Setting either timeUsage or weekly re-renders the text and content description from both values.
 * Nothing is shown until timeUsage is non-null. configureAutoSize makes the time text a single
 * line that shrinks from a dimension-based size down to 12 dp.
 */
package com.samsung.android.forest.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.HMLayoutBinding
import bindingutil.ViewBindingUtils
import com.samsung.android.forest.R
import app.category2.ForestUtils

class HMLayout : LinearLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val view = LayoutInflater.from(context).inflate(R.layout.h_m_layout, this, false)
        addView(view)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val hmString = ViewBindingUtils.findChildViewById(R.id.h_m_string, view) as TextView?
            ?: missingView(R.id.h_m_string)
        val perDay = ViewBindingUtils.findChildViewById(R.id.per_day, view) as TextView?
            ?: missingView(R.id.per_day)
        binding = HMLayoutBinding(view as LinearLayout, hmString, perDay)
    }

    val binding: HMLayoutBinding

    /**
     * When true, the per-day label is shown and also appended to the spoken description.
     */
    var weekly: Boolean = false
        set(weekly) {
            field = weekly
            refreshText()
        }

    var timeUsage: Int? = null
        set(time) {
            field = time
            refreshText()
        }

    /**
     * Does nothing while timeUsage is null, so setting weekly first leaves the views as they are
     * until a time arrives.
     */
    private fun refreshText() {
        timeUsage?.let { time ->
            val hmText = binding.hmString
            val perDay = binding.perDay
            hmText.text = ForestUtils.formatDurationSpannable(context, time)
            if (weekly) {
                perDay.visibility = View.VISIBLE
                perDay.text = context.getString(R.string.dashboard_per_day, "")
                contentDescription = ForestUtils.formatTimerDuration(context, time) + perDay.text

            } else {
                perDay.visibility = View.GONE
                contentDescription = ForestUtils.formatTimerDuration(context, time)
            }
        }
    }

    /** Shows [ms] (milliseconds) as hours and minutes (= timeUsage). */
    fun setTimeUsage(ms: Int) {
        timeUsage = ms
    }

    /**
     * The argument goes straight to setTextColor, so it must be a colour value rather than a
     * resource ID.
     */
    fun setHMTextColor(colorId: Int) {
        val hmText = binding.hmString
        hmText.setTextColor(colorId)
    }

    /**
     * Converts the dimension's pixel size back to dp and truncates it; for example, 72 px at
     * density 3.0 gives 24.
     */
    private fun getHMTextSizeDp(): Int {
        val resources = resources
        return (resources.getDimensionPixelSize(R.dimen.dw_value_large_text_size_24) / resources.displayMetrics.density).toInt()
    }

    companion object {
        fun configureAutoSize(layout: HMLayout) {
            val hmText = layout.binding.hmString
            val autoSizeMaxTextSize = layout.getHMTextSizeDp()
            hmText.setMaxLines(1)
            // Sizes run from 12 dp up to the maximum in 1 dp steps. The platform call throws
            // IllegalArgumentException unless the maximum is above 12.
            hmText.setAutoSizeTextTypeUniformWithConfiguration(
                12,
                autoSizeMaxTextSize,
                1, TypedValue.COMPLEX_UNIT_DIP
            )
        }
    }
}
