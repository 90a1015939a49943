/*
 * Shows one usage summary as a main figure with an optional sub line beneath it. The constructor
 * inflates the child layout and binds its three views into a ProxyDispatcher. setUsageSummaryData
 * then reads a UsageSummaryData and shows either the HMLayout time view (for screen time) or a
 * styled count TextView (for other usage types). It also fills or hides the sub line, depending on
 * whether the data is weekly and which usage type it has; getUsageSuffix and highlightText build
 * the texts it uses.
 */
package com.samsung.android.forest.ui.summary

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.apptimer2.ProxyDispatcher
import app.category2.ForestUtils
import app.dashboard2.UsageSummaryData
import app.registry.ContentUtils
import app.ui.click.KeywordIndexFinder
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.UsageType
import com.samsung.android.forest.ui.view.HMLayout
import bindingutil.ViewBindingUtils

class UsageSummaryLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    val binding: ProxyDispatcher

    init {
        // Inflated with attachToRoot false and then added explicitly, so the inflated root becomes
        // a child of this LinearLayout and can still be searched for the bound views below.
        val root = LayoutInflater.from(context).inflate(R.layout.usage_summary_layout, this, false)
        addView(root)

        // Binds the child views; fails with the id of the first missing one
        binding = run {
            var i = R.id.count_text
            val countText = ViewBindingUtils.findChildViewById(i, root) as TextView?
            if (countText != null) {
                i = R.id.hm_layout
                val hmLayout = ViewBindingUtils.findChildViewById(i, root) as HMLayout?
                if (hmLayout != null) {
                    i = R.id.sub_text
                    val subText = ViewBindingUtils.findChildViewById(i, root) as TextView?
                    if (subText != null) {
                        return@run ProxyDispatcher(9, countText, hmLayout, subText)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(i))
        }
    }

    /**
     * The count is passed both as the plural quantity and as the format argument, so a count of 1
     * selects the singular form and also writes the 1 into it. NOTIFICATION and LAUNCH have their
     * own plurals; every other type, SCREEN_TIME included, falls to the unlocks plural.
     */
    fun getUsageSuffix(usageType: UsageType, count: Int): String {
        val pluralsId: Int = when (usageType) {
            UsageType.NOTIFICATION -> R.plurals.dashboard_suffix_notification
            UsageType.LAUNCH -> R.plurals.dashboard_suffix_app_open
            else -> R.plurals.dashboard_suffix_unlocks
        }
        return resources.getQuantityString(pluralsId, count, count)
    }

    /**
     * Makes keyword bold inside a new spannable copy of text, then colours it with the medium
     * value colour resolved against the current theme.
     */
    fun highlightText(text: String, keyword: String): SpannableString {
        val spannable = SpannableString(text)
        ContentUtils.applyBoldToText(spannable, keyword)
        val colorMedium = context.resources.getColor(R.color.dw_value_medium_text_color, context.theme)
        with(ContentUtils) { spannable.applySpanToKeyword(keyword, ForegroundColorSpan(colorMedium), KeywordIndexFinder(spannable, keyword, 2)) }
        return spannable
    }

    fun setUsageSummaryData(usageSummaryData: UsageSummaryData) {
        val usage = usageSummaryData.usage
        val isWeekly = usageSummaryData.isWeekly
        val usageType = usageSummaryData.usageType
        // Weekly data shows the daily average in the main figure and keeps the weekly total for
        // the sub line; for example, usage 70 with averageUsage 10 shows 10 per day above and a
        // total of 70 below.
        val targetUsage = if (isWeekly) usageSummaryData.averageUsage else usage
        val appLabel = usageSummaryData.appLabel

        if (usageType == UsageType.SCREEN_TIME) {
            val timeLayout = binding.helper as HMLayout
            timeLayout.visibility = View.VISIBLE
            (binding.target as TextView).visibility = View.GONE
            timeLayout.timeUsage = targetUsage
            timeLayout.weekly = isWeekly
        } else {
            val timeLayout = binding.helper as HMLayout
            val targetView = binding.target as TextView
            timeLayout.visibility = View.GONE
            targetView.visibility = View.VISIBLE
            // The suffix already contains the formatted count; for weekly data it is wrapped in
            // the per-day format string, which formats the spannable as plain text.
            val suffix = getUsageSuffix(usageType, targetUsage)
            var suffixText = SpannableString(suffix)
            if (isWeekly) {
                suffixText = SpannableString(String.format(resources.getString(R.string.dashboard_per_day), suffixText))
            }
            val countString = resources.getString(R.string.count_string, targetUsage)
            val typedValue = TypedValue()
            // Reads a float ratio from a dimension resource; the count inside the suffix is then
            // enlarged by that ratio and given the medium font, with both spans placed by
            // searching for countString in suffixText.
            resources.getValue(R.dimen.count_text_size_ratio, typedValue, true)
            ContentUtils.applyRelativeSizeToText(suffixText, countString, typedValue.float)
            with(ContentUtils) { suffixText.applySpanToKeyword(
                countString, TextAppearanceSpan(context, R.style.DwWinset_Font_Roboto_Medium), KeywordIndexFinder(suffixText, countString, 0)
            ) }
            targetView.text = suffixText
        }

        if (isWeekly) {
            val subText = binding.holder as TextView
            subText.visibility = View.VISIBLE
            if (usageType == UsageType.SCREEN_TIME) {
                // The visible text uses formatDuration while the content description uses
                // formatTimerDuration, so screen readers get a differently formatted duration for
                // the same total.
                val formattedTimeString = ForestUtils.formatDuration(context, usage)
                val replacedString = resources.getString(R.string.summary_total_this_week, formattedTimeString)
                subText.text = highlightText(replacedString, formattedTimeString)
                val cdString = ForestUtils.formatTimerDuration(this.context, usage)
                subText.contentDescription = this.resources.getString(R.string.summary_total_this_week, cdString)
            } else {
                val cdString = this.resources.getString(R.string.summary_total_this_week, getUsageSuffix(usageType, usage))
                // Here the description is set on the whole layout rather than on the sub text
                // view, and only the count inside the sentence is highlighted.
                this.contentDescription = cdString
                val formattedString = this.resources.getString(R.string.count_string, usage)
                subText.text = highlightText(cdString, formattedString)
            }
        } else if (usageType == UsageType.SCREEN_TIME) {
            val subText = binding.holder as TextView
            subText.visibility = View.VISIBLE
            // Daily screen time names the app when appLabel is present and otherwise shows the
            // overall total.
            val subString = if (appLabel == null) {
                resources.getString(R.string.total_screen_time)
            } else {
                resources.getString(R.string.app_total_screen_time, appLabel)
            }
            subText.text = subString
        } else {
            val subText = binding.holder as TextView
            subText.visibility = View.GONE
        }
    }
}
