/*
 * A frame layout that inflates the goal info layout, finds each required child by ID and wraps
 * them in a GoalInfoBinding, throwing during construction if any is missing. bindGoalUsage chooses
 * whether the goal-set or the goal-not-set section is shown. It also adjusts padding and margins
 * on the home screen and fills in the remaining time, the goal button or the description. Past
 * days get a disabled, faded goal button and no set-goal button. setOnButtonClickListener sends
 * both buttons to one listener, which tells them apart by index 0 or 1.
 */
package com.samsung.android.forest.ui.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.GoalInfoBinding
import bindingutil.ViewBindingUtils
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.goal.GoalUsageModel
import app.datetime.Moment
import kotlin.math.abs
import app.forest.queries.IndexedClickListener
import app.category2.ForestUtils

class GoalInfoLayout : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {

        // Inflated with attachToRoot false and then added by hand, so view is the inflated root
        // itself; the binding later takes it as its root FrameLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.goal_info_layout, this, false).also { addView(it) }
        // Its Nothing return type lets it sit on the right of each elvis operator, and the message
        // carries the resource name of the missing ID.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val goalNotSetButton = ViewBindingUtils.findChildViewById(R.id.goal_not_set_button, view) as UpToLargeButton?
            ?: missingView(R.id.goal_not_set_button)
        val goalNotSetDescription = ViewBindingUtils.findChildViewById(R.id.goal_not_set_description, view) as TextView?
            ?: missingView(R.id.goal_not_set_description)
        val goalNotSetLayout = ViewBindingUtils.findChildViewById(R.id.goal_not_set_layout, view) as ConstraintLayout?
            ?: missingView(R.id.goal_not_set_layout)
        val goalRemainingTimeStatusText = ViewBindingUtils.findChildViewById(R.id.goal_remaining_time_status_text, view) as TextView?
            ?: missingView(R.id.goal_remaining_time_status_text)
        val goalRemainingTimeText = ViewBindingUtils.findChildViewById(R.id.goal_remaining_time_text, view) as HMLayout?
            ?: missingView(R.id.goal_remaining_time_text)
        val goalSetButton = ViewBindingUtils.findChildViewById(R.id.goal_set_button, view) as UpToLargeButton?
            ?: missingView(R.id.goal_set_button)
        val goalSetLayout = ViewBindingUtils.findChildViewById(R.id.goal_set_layout, view) as ConstraintLayout?
            ?: missingView(R.id.goal_set_layout)

        binding = GoalInfoBinding(
            view as FrameLayout, goalNotSetButton, goalNotSetDescription, goalNotSetLayout,
            goalRemainingTimeStatusText, goalRemainingTimeText, goalSetButton, goalSetLayout
        )
        // Centres the remaining-time view's inner layout and text, then limits its time text to a
        // single auto-sized line.
        with(goalRemainingTimeText.binding) {
            (target as LinearLayout).gravity = Gravity.CENTER
            (helper as TextView).gravity = Gravity.CENTER
            HMLayout.configureAutoSize(goalRemainingTimeText)  // auto text size
        }
    }

    /**
     * Assigned once in the constructor; every later method reaches its views through it.
     */
    val binding: GoalInfoBinding

    fun bindGoalUsage(goalUsage: GoalUsageModel, isHomeScreen: Boolean) {
        // Compared with the current moment; this decides whether buttons are enabled and which
        // texts appear.
        val isToday = goalUsage.date.isSameDay(Moment.now(null))
        with(binding) {
            // On the home screen, hidden parts are removed from layout with GONE. Elsewhere they
            // keep their space with INVISIBLE, so the view's height stays the same whether or not
            // a goal is set.
            val hideLayout = if (isHomeScreen) View.GONE else View.INVISIBLE
            if (goalUsage.hasGoal) {
                (goalSetLayout as ConstraintLayout).visibility = View.VISIBLE
                (goalNotSetLayout as ConstraintLayout).visibility = hideLayout
                (goalNotSetButton as UpToLargeButton).visibility = hideLayout
            } else {
                (goalSetLayout as ConstraintLayout).visibility = hideLayout
                (goalNotSetLayout as ConstraintLayout).visibility = View.VISIBLE
                (goalNotSetButton as UpToLargeButton).visibility = if (isToday) View.VISIBLE else hideLayout
            }

            // On the home screen only: with a goal, top and bottom padding become defaultValue;
            // without one, they come from dimensions. Left and right padding are always kept.
            if (isHomeScreen) {
                val rootLayout = root as FrameLayout
                if (goalUsage.hasGoal) {
                    rootLayout.setPadding(
                        rootLayout.paddingLeft,
                        defaultValue, rootLayout.paddingRight,
                        defaultValue
                    )
                } else {
                    val paddingTop = rootLayout.resources.getDimensionPixelOffset(R.dimen.home_goal_info_layout_padding_top)
                    val paddingBottom = rootLayout.resources.getDimensionPixelOffset(R.dimen.home_goal_info_layout_padding_bottom)

                    rootLayout.setPadding(rootLayout.paddingLeft, paddingTop, rootLayout.paddingRight, paddingBottom)

                    // -1 is ConstraintLayout's unset value, so this drops the description's
                    // bottom-to-bottom constraint.
                    with((goalNotSetDescription as TextView).layoutParams as ConstraintLayout.LayoutParams) {
                        bottomToBottom = -1
                    }
                    with((goalNotSetButton as UpToLargeButton).layoutParams as ConstraintLayout.LayoutParams) {
                        topMargin = rootLayout.resources.getDimensionPixelOffset(R.dimen.home_goal_not_set_button_margin_top)
                    }
                }
            }

            // Set data
            if (goalUsage.hasGoal) {
                // Only a value above zero counts as remaining; zero or less shows the overused
                // status. Example: a target of 3600000 and a screen time of 4200000 give -600000,
                // which is displayed as 600000 and labelled overused.
                val remainingTime = goalUsage.targetTime - goalUsage.screenTime
                with(goalRemainingTimeText as HMLayout) {
                    timeUsage = abs(remainingTime.toInt())
                    (goalRemainingTimeStatusText as TextView).text = if (remainingTime > 0) {
                        context.getString(R.string.goal_journey_goal_status_remaining)
                    } else {
                        context.getString(R.string.goal_journey_goal_status_overused)
                    }
                }
                val goalTime = goalUsage.targetTime
                // Only today's goal can be tapped; other days show the button at 0.6 alpha.
                with(goalSetButton as UpToLargeButton) {
                    isEnabled = isToday
                    alpha = if (isToday) 1.0f else 0.6f
                    with(context) {
                        text = ForestUtils.formatDuration(this, goalTime.toInt()).let { "${getString(R.string.goal_goal)} $it" }
                        // The spoken label uses the timer-style duration, followed by the comma
                        // divider and the button's own description.
                        contentDescription = ForestUtils.formatTimerDuration(this, goalTime.toInt()).let {
                            with(StringBuilder()) {
                                append("${getString(R.string.goal_goal)} $it")
                                append("${getString(R.string.summary_divider_text_comma)} ")
                                append(getString(R.string.goal_button_description))
                                toString()
                            }
                        }
                    }
                }
            } else {
                (goalNotSetDescription as TextView).text = if (isToday) {
                    // Without a goal, today prompts the user to set one, while any other day shows
                    // the no-data text.
                    context.getString(R.string.goal_home_set_goal_description)
                } else {
                    context.getString(R.string.volume_monitor_home_nodata)
                }
            }
        }
    }

    /**
     * Only defers to the superclass; nothing is rebound when the configuration changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The goal-set button reports index 0 and the goal-not-set button reports index 1, both
     * wrapping the same listener, which may be null.
     */
    fun setOnButtonClickListener(listener: android.view.View.OnClickListener?) {
        (binding.goalSetButton as UpToLargeButton).setOnClickListener(IndexedClickListener(0, listener))
        (binding.goalNotSetButton as UpToLargeButton).setOnClickListener(IndexedClickListener(1, listener))
    }

    companion object {
        /**
         * Used as both the top and the bottom padding on the home screen when a goal is set.
         */
        const val defaultValue = 0
    }
}
