/*
 * Shows a two-part balance bar that splits a time limit into used time and remaining time, with
 * formatted labels for each side. The constructor inflates the layout, looks up the required views
 * once and keeps them in binding. setUsageTimes then fills in the labels and animates the split.
 * On each animation frame the start view's LinearLayout weight becomes the animated value and the
 * end view's weight its complement, so the two always sum to 1.
 */
package com.samsung.android.forest.ui.weeklyreport

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.samsung.android.forest.R
import app.category2.ForestUtils
import views.ViewUtils

class BalancingGraphViewContainer(
    context: Context,
    attributes: AttributeSet
) :
    FrameLayout(context, attributes) {

    /**
     * Holds only the views that later code changes; it is built once in init.
     */
    private val binding: BalancingGraphViewBinding
    internal var animator: ValueAnimator? = null
    /**
     * Every animation begins from an even 50/50 split, whatever the previous state.
     */
    private val animationStartValue = 0.5f
    private val animationDuration = 500L

    init {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.weekly_report_balancing_graph_view, this, false)
        addView(view)

        // The result is discarded; this lookup and the one for the graph container only make init
        // fail early if the view is missing from the layout.
        view.findRequiredView<TextView>(R.id.balancing_end_description)
        val balancingEndUsedTime = view.findRequiredView<TextView>(R.id.balancing_end_used_time)
        val balancingEndView = view.findRequiredView<View>(R.id.balancing_end_view)
        view.findRequiredView<LinearLayout>(R.id.balancing_graph_container)
        val balancingStartDescription =
            view.findRequiredView<TextView>(R.id.balancing_start_description)
        val balancingStartUsedTime = view.findRequiredView<TextView>(R.id.balancing_start_used_time)
        val balancingStartView = view.findRequiredView<View>(R.id.balancing_start_view)
        // The layout root must be a ConstraintLayout.
        view as ConstraintLayout

        binding = BalancingGraphViewBinding(
            balancingEndUsedTime,
            balancingEndView,
            balancingStartDescription,
            balancingStartUsedTime,
            balancingStartView
        )
    }

    /**
     * Throws a NullPointerException naming the missing resource instead of returning null, so
     * every binding field can be non-null.
     */
    private fun <T : View> View.findRequiredView(id: Int): T {
        return ViewUtils.findChildViewById(id, this) as T?
            ?: throw NullPointerException(
                "Missing required view with ID: ${this.resources.getResourceName(id)}"
            )
    }

    fun setUsageTimes(limitTime: Int, usedTime: Int) {
        // Not clamped: a usedTime above limitTime gives a negative remaining time, which is passed
        // to the formatters as is.
        val remainingTime = limitTime - usedTime

        binding.balancingStartUsedTime.text =
            ForestUtils.formatDuration(context, usedTime)
        binding.balancingStartUsedTime.contentDescription =
            ForestUtils.formatTimerDuration(context, usedTime)

        binding.balancingEndUsedTime.text =
            ForestUtils.formatDuration(context, remainingTime)
        binding.balancingEndUsedTime.contentDescription =
            ForestUtils.formatTimerDuration(context, remainingTime)

        // The used fraction drives the start view's weight. A limit of 120 with 30 used gives
        // 0.25, and 150 used is capped at 1. With limitTime 0 and usedTime above 0, float division
        // yields infinity, which is also capped to 1.
        val usedTimePercentageValue = when {
            usedTime > 0 -> {
                binding.balancingStartDescription.visibility = View.VISIBLE
                binding.balancingStartUsedTime.visibility = View.VISIBLE
                (usedTime.toFloat() / limitTime.toFloat()).coerceAtMost(1f)
            }
            else -> {
                // With no used time the start labels are hidden and the bar animates to an empty
                // start side.
                binding.balancingStartDescription.visibility = View.GONE
                binding.balancingStartUsedTime.visibility = View.GONE
                0f
            }
        }

        // Each call creates a new animator; for the 120/30 case it moves linearly from 0.5 to 0.25
        // over 500 ms.
        animator = ValueAnimator.ofFloat(animationStartValue, usedTimePercentageValue)
        animator?.interpolator = LinearInterpolator()
        animator?.duration = animationDuration
        animator?.addUpdateListener { animation: ValueAnimator ->
            applyAnimatedWeights(this, animation)
        }
        animator?.start()
    }

    companion object {
        private fun applyAnimatedWeights(
            view: BalancingGraphViewContainer,
            valueAnimator: ValueAnimator
        ) {
            val animatedValue = valueAnimator.animatedValue as Float

            (view.binding.balancingStartView.layoutParams as LinearLayout.LayoutParams).weight =
                animatedValue
            // Passing the same params object back through the setter makes the view request a new
            // layout, so the changed weight takes effect.
            view.binding.balancingStartView.layoutParams =
                view.binding.balancingStartView.layoutParams

            (view.binding.balancingEndView.layoutParams as LinearLayout.LayoutParams).weight =
                1 - (animatedValue)
            view.binding.balancingEndView.layoutParams = view.binding.balancingEndView.layoutParams
        }
    }
}
