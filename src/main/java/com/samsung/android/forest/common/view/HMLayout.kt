/*
 * Renders a duration as hours and minutes text, passing the number parts through span helpers with
 * a size ratio from resources, and sets a matching spoken description. Both constructors inflate
 * the child layout through setView, which must come first because every other method reads
 * binding. The three-argument constructor also fills the time at once and, for weekly views, adds
 * a per-day suffix whose description replaces the one setTimeLayout set.
 */
package com.samsung.android.forest.common.view

import bindingutil.ViewBindings
import spans.SpanUtils
import timeformat.TimeFormatter
import datetime.SpanClickListener
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.samsung.android.forest.R
import hmbinding.HMLayoutBinding

class HMLayout : LinearLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // This constructor only builds the views; the time text stays empty until setTimeLayout is
        // called.
        setView(context)
    }

    constructor(
        context: Context?,
        totalStat: Int,
        weeklyView: Boolean
    ) : super(context) {
        setView(context)
        setTimeLayout(totalStat)
        // setWeeklyView runs after setTimeLayout so its contentDescription, which appends the
        // per-day text, overwrites the plain one.
        if (weeklyView) {
            setWeeklyView(totalStat)
        }
    }

    private var _binding: HMLayoutBinding? = null

    /**
     * Throws if read before setView has stored a binding; setView either stores one or throws, so
     * after either constructor it is set.
     */
    val binding: HMLayoutBinding
        get() = _binding!!

    private fun setView(context: Context?) {
        // The cast to a non-null LayoutInflater fails when context is null.
        val inflater: LayoutInflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.h_m_layout, null, false)
        // id tracks the lookup in progress, so the exception at the end names whichever child was
        // not found.
        var id = R.id.h_m_string
        val hmString = ViewBindings.findChildViewById(id, view) as TextView?
        if (hmString != null) {
            id = R.id.per_day
            val perDay = ViewBindings.findChildViewById(id, view) as TextView?
            if (perDay != null) {
                _binding = HMLayoutBinding(view as LinearLayout, hmString, perDay)

                // Inflating with a null parent drops the root's XML layout params, so wrap-content
                // params are set here before the view is added.
                val params: ViewGroup.LayoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, // width
                        ViewGroup.LayoutParams.WRAP_CONTENT // height
                    )
                binding.root.layoutParams = params
                addView(binding.root)
                return
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    private fun setWeeklyView(totalStat: Int) {
        // perDay is made visible and filled with the per-day string formatted with an empty
        // argument.
        binding.perDay.visibility = VISIBLE
        binding.perDay.text =
            context.getString(R.string.dashboard_per_day,
                ""
            )
        contentDescription = (
            TimeFormatter.formatAccessible(
                    context,
                    totalStat
                )
                .toString() +
                binding.perDay.text
            )
    }

    fun setTimeLayout(totalStat: Int) {
        // totalStat is taken as milliseconds: dividing by 60000 gives whole minutes, then hour
        // holds the minutes left over and quotient the whole hours. For example 5400000 gives 90
        // minutes, hour 30 and quotient 1; 3600000 gives hour 0 and quotient 1; 59999 gives 0 for
        // both.
        val totalStatTmp = (totalStat / 60000).toLong()
        val hour = (totalStatTmp % 60).toInt()
        val quotient = (totalStatTmp / 60).toInt()
        val ratio = TypedValue()
        // The ratio dimension is read as a float and used as the relative size for the number
        // parts of the text.
        context.resources.getValue(R.dimen.screen_time_text_size_ratio, ratio, true)

        val text: SpannableString = if (quotient > 0 && hour > 0) {
            SpannableString(
                context.resources
                    .getString(R.string.hour_min_abbreviation_string, quotient, hour)
            ).apply {
                // The hours number text goes to SpanUtils.applyRelativeSize with the ratio, while
                // the minutes number text gets a RelativeSizeSpan of the same ratio plus a
                // SpanClickListener.
                SpanUtils.applyRelativeSize(
                    this,
                    context.resources.getString(R.string.count_string, quotient),
                    ratio.float
                )
                val hourText = context.resources.getString(R.string.count_string, hour)
                SpanUtils.applySpanWithListener(
                    this,
                    hourText,
                    RelativeSizeSpan(ratio.float),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    SpanClickListener(this, hourText, 2)
                )
            }
        } else if (quotient > 0 && hour == 0) {
            // Whole hours with no leftover minutes, such as 3600000, use the hours-only string.
            SpannableString(
                context.resources
                    .getString(R.string.hour_abbreviation_string, quotient)
            ).apply {
                SpanUtils.applyRelativeSize(
                    this,
                    context.resources.getString(R.string.count_string, quotient),
                    ratio.float
                )
            }
        } else if (hour >= 0){
            // Under one hour, zero included, uses the minutes string; hour >= 0 fails only for
            // negative input, e.g. -120000 gives hour -2 and an empty text.
            SpannableString(
                context.resources
                    .getString(R.string.min_abbreviation_string, hour)
            ).apply {
                SpanUtils.applyRelativeSize(
                    this,
                    context.resources.getString(R.string.count_string, hour),
                    ratio.float
                )
            }

        } else {
            SpannableString("")
        }

        binding.hmString.text = text
        // The description is built from the full millisecond value, not the truncated minutes.
        contentDescription = TimeFormatter.formatAccessible(context, totalStat)
    }
}
