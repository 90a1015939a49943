/*
 * Shows a goal card in one of two states: with a goal, a remaining or overused time plus a goal
 * button; without one, a description plus a set-goal button. The init block inflates the layout,
 * finds seven child views, stores them in a binding and sizes the layout for the current width.
 * updateGoalStatus then fills the card from the selected date and the goal and used times.
 * adjustLayoutForScreenWidth runs again on every configuration change, and
 * setOnButtonClickListener sends clicks from both buttons to one caller listener.
 */
package com.samsung.android.forest.common.view

import goalinfo.GoalInfoLayoutBinding
import analytics.ActionTracker
import timeformat.TimeFormatter
import datetime.DateUtils2
import viewsupport.GoalButtonClickListener
import bindingutil.ViewBindings
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.samsung.android.forest.R
import kotlin.math.abs

class GoalInfoLayout(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet, 0) {

    companion object {
        const val defaultValue = 0
    }

    init {
        // Passing this as parent without attaching keeps the root's XML layout params, which
        // addView then uses.
        val inflate = LayoutInflater.from(context).inflate(R.layout.goal_info_layout, this, false)
        addView(inflate)

        // Any required child that the lookup returns as null ends construction here, with that
        // view's resource name in the message.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))

        val goalNotSetButton = ViewBindings.findChildViewById(R.id.goal_not_set_button, inflate) as UpToLargeButton?
            ?: missingView(R.id.goal_not_set_button)
        val goalNotSetDescription = ViewBindings.findChildViewById(R.id.goal_not_set_description, inflate) as TextView?
            ?: missingView(R.id.goal_not_set_description)
        val goalNotSetLayout = ViewBindings.findChildViewById(R.id.goal_not_set_layout, inflate) as LinearLayout?
            ?: missingView(R.id.goal_not_set_layout)
        val goalRemainingStatusText = ViewBindings.findChildViewById(R.id.goal_remaining_status_text, inflate) as TextView?
            ?: missingView(R.id.goal_remaining_status_text)
        val goalRemainingTimeText = ViewBindings.findChildViewById(R.id.goal_remaining_time_text, inflate) as HMLayout?
            ?: missingView(R.id.goal_remaining_time_text)
        val goalSetButton = ViewBindings.findChildViewById(R.id.goal_set_button, inflate) as UpToLargeButton?
            ?: missingView(R.id.goal_set_button)
        val goalSetLayout = ViewBindings.findChildViewById(R.id.goal_set_layout, inflate) as LinearLayout?
            ?: missingView(R.id.goal_set_layout)
        // The binding must be stored before adjustLayoutForScreenWidth runs, because that method
        // reads every field through it.
        binding = GoalInfoLayoutBinding(
            goalNotSetButton,
            goalNotSetDescription,
            goalNotSetLayout,
            goalRemainingStatusText,
            goalRemainingTimeText,
            goalSetButton,
            goalSetLayout
        )
        adjustLayoutForScreenWidth()
    }

    private lateinit var binding: GoalInfoLayoutBinding
    var saScreen: ActionTracker? = null

    fun adjustLayoutForScreenWidth() {
        // Width is in dp from the current configuration, so 250 means 250dp whatever the density;
        // for example 240 gives the stacked form and 360 the side-by-side form.
        val screenWidthDp = resources.configuration.screenWidthDp

        binding.apply {
            if (screenWidthDp <= 250) {
                // On narrow screens the description sits in a vertical stack at full width, with
                // its space moved from the end to the bottom.
                goalNotSetLayout.orientation = LinearLayout.VERTICAL

                goalNotSetDescription.layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, // width
                        ViewGroup.LayoutParams.WRAP_CONTENT // height
                    ).apply {
                        marginEnd = 0
                        bottomMargin =
                            resources.getDimensionPixelSize(R.dimen.goal_info_layout_description_margin_bottom)
                    }
            } else {
                // On wider screens width 0 with weight 1 makes the description take the row width
                // left by its sibling, with space at its end instead of below.
                goalNotSetLayout.orientation = LinearLayout.HORIZONTAL
                goalNotSetDescription.layoutParams =
                    LinearLayout.LayoutParams(
                        0, // width - 0 for weight to work
                        ViewGroup.LayoutParams.WRAP_CONTENT, // height
                        1f // weight
                    ).apply {
                        marginEnd =
                            resources.getDimensionPixelSize(R.dimen.goal_info_layout_description_margin_end)
                        bottomMargin = 0
                    }
            }
        }
    }

    /**
     * Sets up the goal_info_layout
     * @param selectedDate Long type, the date that is shown
     * @param goalSet boolean type, flag to check if a goal is set
     * @param goalTime Long type, value of the timer
     * @param usedTime Long type, value used time
     */
    fun updateGoalStatus(
        selectedDate: Long,
        goalSet: Boolean,
        goalTime: Long,
        usedTime: Long
    ) {
        binding.apply {
            // Exactly one of the two layouts is visible for any goalSet value.
            goalSetLayout.isVisible = goalSet
            goalNotSetLayout.isVisible = !goalSet
            // isCurrentPeriod comes from DateUtils2 built on the selected date in the time zone of
            // the calendar from create(null); it gates both the goal button and the set-goal
            // prompt below.
            val calendar = DateUtils2.create(null)
            val currentDateUtil =
                DateUtils2(selectedDate, calendar.timeZone)
            val isCurrentPeriod = currentDateUtil.isInCurrentPeriod(calendar)

            if (goalSet) {
                // The sign picks the status text and the magnitude is shown: goalTime 3600000 and
                // usedTime 4500000 give leftTime -900000, displayed as 900000 with the overused
                // text. A leftTime of exactly 0 also reads as overused, since only a positive
                // value counts as remaining.
                val leftTime = goalTime - usedTime
                goalRemainingTimeText.setTimeLayout(abs(leftTime).toInt())
                goalRemainingStatusText.text = if (leftTime > 0) {
                    context.getString(R.string.goal_journey_goal_status_remaining)
                } else {
                    context.getString(R.string.goal_journey_goal_status_overused)
                }

                goalSetButton.apply {
                    // Outside the current period the goal still shows but the button is disabled.
                    isEnabled = isCurrentPeriod
                    val infoStr = this@apply.context.getString(R.string.goal_goal) + " " +
                        TimeFormatter.formatShort(this@apply.context, goalTime.toInt())
                    text = infoStr
                    // The spoken label uses the accessible time format and adds the button
                    // description, while the visible text uses the short format.
                    contentDescription = this@apply.context.getString(R.string.goal_goal) + " " +
                        TimeFormatter.formatAccessible(this@apply.context, goalTime.toInt()) + ", " +
                        this@apply.context.getString(R.string.goal_button_description)
                }
            } else {
                // Outside the current period the set-goal button is hidden and the description
                // switches to the no-data text.
                goalNotSetButton.isVisible = isCurrentPeriod
                goalNotSetDescription.text = if (isCurrentPeriod)
                    context.getString(R.string.goal_home_set_goal_description)
                else context.getString(R.string.volume_monitor_home_nodata)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Screen width in dp can change with rotation or window resizing, so the description
        // layout is worked out again.
        adjustLayoutForScreenWidth()
    }

    /**
     * This is common Listener for high level layout with [onClick(View)]
     * to manage two different buttons
     */
    fun setOnButtonClickListener(listener: View.OnClickListener?) {
        // Both buttons wrap the same listener together with this layout, each with its own index:
        // 0 for the set button, 1 for the not-set button.
        binding.apply {
            (goalSetButton).setOnClickListener(GoalButtonClickListener(listener, this@GoalInfoLayout, 0))
            (goalNotSetButton).setOnClickListener(GoalButtonClickListener(listener, this@GoalInfoLayout, 1))
        }
    }
}
