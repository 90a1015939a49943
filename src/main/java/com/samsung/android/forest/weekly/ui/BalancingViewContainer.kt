/*
 * Draws a two-part bar comparing used time with remaining time. The init block inflates the
 * layout, looks up each required child by id and builds the binding, failing fast if any child is
 * missing. showUsage fills in both time labels and works out the used share of the maximum. It
 * then animates the two bar segments' layout weights toward that share. The companion's
 * updateWeights applies each animation frame, so start and end weights always add up to 1.
 */
package com.samsung.android.forest.weekly.ui

import Da.ViewFinder

import J5.TimeFormatter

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

import k7.BalancingViewContainerBinding

class BalancingViewContainer(
    context: Context, attributes: AttributeSet
) : FrameLayout(context, attributes) {
    /**
     * Replaced by each showUsage call; holds only the most recent animation.
     */
    var animator: ValueAnimator? = null
    /**
     * Every animation starts from an even split rather than from the bar's previous position.
     */
    val initialFraction = 0.5f
    val animationDuration = 500L
    /**
     * Assigned once at the end of init; the binding getter below asserts it is non-null.
     */
    private val _binding: BalancingViewContainerBinding?

    private val binding: BalancingViewContainerBinding
        get() = _binding!!

    init {
        // Inflated with no parent and without attaching, so the root is added by hand through
        // addView at the end of init.
        val view = LayoutInflater.from(context).inflate(R.layout.balancing_view_container, null, false)
        // Looks up every required child view, keeping the id of the first missing one
        var id = R.id.balancing_end_description
        var found: BalancingViewContainerBinding? = null
        // The end description and the graph container are only checked for presence and are not
        // passed to the binding.
        if (ViewFinder.findChildView(id, view) as TextView? != null) {
            id = R.id.balancing_end_used_time
            val balancingEndUsedTime = ViewFinder.findChildView(id, view) as TextView?
            if (balancingEndUsedTime != null) {
                id = R.id.balancing_end_view
                val balancingEndView: View? = ViewFinder.findChildView(id, view)
                if (balancingEndView != null) {
                    id = R.id.balancing_graph_container
                    if (ViewFinder.findChildView(id, view) as LinearLayout? != null) {
                        id = R.id.balancing_start_description
                        val balancingStartDescription = ViewFinder.findChildView(id, view) as TextView?
                        if (balancingStartDescription != null) {
                            id = R.id.balancing_start_used_time
                            val balancingStartUsedTime = ViewFinder.findChildView(id, view) as TextView?
                            if (balancingStartUsedTime != null) {
                                id = R.id.balancing_start_view
                                val balancingStartView: View? = ViewFinder.findChildView(id, view)
                                if (balancingStartView != null) {
                                    // The root must be a ConstraintLayout; any other root type
                                    // fails this cast with ClassCastException.
                                    found = BalancingViewContainerBinding(
                                        view as ConstraintLayout,
                                        balancingEndUsedTime,
                                        balancingEndView,
                                        balancingStartDescription,
                                        balancingStartUsedTime,
                                        balancingStartView
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if balancing_end_view is missing, id was set to it just before its lookup, so
        // the message names that view.
        if (found == null) {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        _binding = found
        addView(binding.root)
    }

    /**
     * remainedTime is not clamped, so a usedTime above maxUsedTime gives a negative remaining time
     * on the end label.
     */
    fun showUsage(maxUsedTime: Int, usedTime: Int) {
        val value: Float
        val remainedTime = maxUsedTime - usedTime
        binding.balancingStartUsedTime.apply {
            text = TimeFormatter.formatTime(context, usedTime)
            contentDescription = TimeFormatter.formatTimeDescription(context, usedTime)
        }
        binding.balancingEndUsedTime.apply {
            text = TimeFormatter.formatTime(context, remainedTime)
            contentDescription = TimeFormatter.formatTimeDescription(context, remainedTime)
        }
        if (0 < usedTime) {
            // Example: max 120 and used 30 gives 0.25; used 150 gives 1.25, capped at 1. With max
            // 0 the float division gives Infinity, which is also capped at 1.
            value = (usedTime.toFloat() / maxUsedTime).coerceAtMost(1f)
            binding.balancingStartDescription.visibility = View.VISIBLE
            binding.balancingStartUsedTime.visibility = View.VISIBLE
        } else {
            // A zero or negative usedTime hides the start labels and targets weight 0, so the
            // start segment shrinks away.
            binding.balancingStartDescription.visibility = View.GONE
            binding.balancingStartUsedTime.visibility = View.GONE
            value = 0f
        }
        animator = ValueAnimator.ofFloat(initialFraction, value)
        animator?.run {
            interpolator = LinearInterpolator()
            duration = animationDuration
        }
        // Each frame passes the animator to updateWeights, which reads the current fraction.
        animator?.addUpdateListener { updateWeights(this, it) }
        animator?.start()
    }

    companion object {
        /**
         * Progress Bar Animation.
         */
        fun updateWeights(container: BalancingViewContainer, animator: ValueAnimator) {
            val value = animator.animatedValue as Float
            (container.binding.balancingStartView.layoutParams as LinearLayout.LayoutParams).apply {
                // Example: a value of 0.25 gives the start segment weight 0.25 and the end segment
                // 0.75.
                weight = value
                // Reassigning the layout params makes the view request a new layout, which applies
                // the changed weight.
                container.binding.balancingStartView.layoutParams = this
            }
            (container.binding.balancingEndView.layoutParams as LinearLayout.LayoutParams).apply {
                weight = 1 - value
                container.binding.balancingEndView.layoutParams = this
            }
        }
    }
}
