/*
 * Animates goal progress on a 200° arch that starts at 170° and runs clockwise over the top to
 * 10°. setGoalResult picks the colours, turns progress over goal into a target sweep and starts a
 * 1.5-second animator. On each frame, updateAnimatedSweep scales that target; past one full sweep,
 * it sets the overflow flag and keeps only the remainder. onDraw draws the track into a layer,
 * then draws the gradient arcs with SRC_ATOP so they only show over the track.
 */
package com.samsung.android.forest.ui.view.circle

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.GoalResultType
import interpolation.GoalInterpolator
import kotlin.math.min

class GoalHalfCircle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BgCircle(context, attrs, defStyleAttr) {

    private val overPaint = Paint()
    private val progressPaint = Paint()
    private val animator = ValueAnimator.ofFloat(0f, 1f)
    private var animatedSweep = 0f
    private var targetSweep = 0f
    private val startAngle = 170f
    private val sweepAngle = 200f
    /**
     * The progress arc starts gapAngle before the track and ends gapAngle after it, giving 163°
     * and 214° here; SRC_ATOP clips the overhang.
     */
    private val extendedStartAngle get() = startAngle - gapAngle
    private val extendedSweepAngle get() = gapAngle * 2 + sweepAngle
    private val gapAngle = 7f
    private var ringEndColor: Int = 0
    private val overColor: Int = context.getColor(R.color.dw_graph_over_color)
    private var overflowed: Boolean = false

    init {
        bgStartAngle = startAngle
        bgSweepAngle = sweepAngle
        progressPaint.apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            alpha = 255
            strokeWidth = ringThickness
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        }
        overPaint.apply {
            color = context.getColor(R.color.dw_graph_over_gradation_color)
            style = Paint.Style.STROKE
            isAntiAlias = true
            alpha = 255
            strokeWidth = ringThickness
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        }
        animator.apply {
            interpolator = GoalInterpolator()
            addUpdateListener { updateAnimatedSweep(this@GoalHalfCircle, it) }
        }
    }

    /**
     * SUCCESS gives the basic colours and any other result the bad ones; the start colour is kept
     * in progressPaint.color and reread as the gradient start in onDraw.
     */
    private fun setRingPaintColor(hasRemainingGoal: Boolean) {
        val (startColor, endColor) = if (hasRemainingGoal) {
            context.getColor(R.color.dw_data_type_basic_gradient_color) to context.getColor(R.color.dw_data_type_basic_color)
        } else {
            context.getColor(R.color.dw_status_bad_gradation_color) to context.getColor(R.color.dw_status_bad_color)
        }
        progressPaint.color = startColor
        ringEndColor = endColor
        progressPaint.shader = null
        overPaint.shader = null
    }

    /**
     * SweepGradient positions are fractions of a turn from 3 o'clock. The first two stops make a
     * hard edge at the arc start. The colour then ramps from startColor to endColor at the arc end
     * and stays endColor past it. E.g. a 107° sweep gives stops at 163/360 ≈ 0.45 and 270/360 =
     * 0.75.
     */
    fun applyGradient(sweep: Float, paint: Paint, startColor: Int, endColor: Int) {
        val cx = arcElements.centerX()
        val cy = arcElements.centerY()
        val position1 = extendedStartAngle / 360f
        val position2 = (extendedStartAngle + sweep) / 360f
        paint.shader = SweepGradient(
            cx,
            cy,
            intArrayOf(endColor, startColor, endColor),
            floatArrayOf(position1, position1, position2)
        )
    }

    fun setGoalResult(
        goalResult: GoalResultType,
        goalSeconds: Long,
        progressSeconds: Long,
        isGone: Boolean
    ) {
        if (goalResult == GoalResultType.NO_GOAL) {
            animator.cancel()
            visibility = if (isGone) View.GONE else View.INVISIBLE
        } else {
            visibility = View.VISIBLE
            animatedSweep = 0f
            targetSweep = 0f
            overflowed = false
            setRingPaintColor(goalResult == GoalResultType.SUCCESS)
            // A zero goal gives no sweep. E.g. 1800 of 3600 seconds gives 0.5 × 214 = 107°, ending
            // at 270°, the top, which fills 100 of the track's 200 visible degrees.
            targetSweep = goalSeconds.takeIf { it != 0L }?.let { progressSeconds.toFloat() / it.toFloat() * extendedSweepAngle } ?: 0f
            // The progress arc never runs past two full sweeps
            val maxSweep =  extendedSweepAngle * 2
            // The cap keeps the remainder after the overflow subtraction at most one extended
            // sweep; 9000 of 3600 seconds gives 535°, capped to 428°.
            targetSweep = min(targetSweep, maxSweep)
            animator.cancel()
            animator.setDuration(1500).start()
        }
    }


    /**
     * Cancelling stops the animator from invalidating a view that is no longer attached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        // SRC_ATOP composites against this layer, which holds only the track and outline, not
        // against what is already on screen.
        val id = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.onDraw(canvas)
        applyGradient(animatedSweep, progressPaint, progressPaint.color, ringEndColor)
        canvas.drawArc(
            arcElements, extendedStartAngle, animatedSweep, false, progressPaint
        )
        // Once overflowed, the whole progress arc is redrawn and the remainder is drawn over it in
        // the over colours.
        if (overflowed) {
            applyGradient(extendedSweepAngle, progressPaint, progressPaint.color, ringEndColor)

            canvas.drawArc(
                arcElements, extendedStartAngle, extendedSweepAngle, false, progressPaint
            )
            applyGradient(animatedSweep, overPaint, overPaint.color, overColor)
            canvas.drawArc(
                arcElements, extendedStartAngle, animatedSweep, false, overPaint
            )
        }
        canvas.restoreToCount(id)
    }

    companion object {

        /**
         * E.g. a 300° target at value 1 gives 300 > 214, so overflowed is set and 86° is drawn as
         * the over arc; overflowed stays true until setGoalResult resets it.
         */
        private fun updateAnimatedSweep(view: GoalHalfCircle, animation: ValueAnimator) {
            val value = animation.animatedValue as Float
            view.animatedSweep = view.targetSweep * value
            // Past a full sweep, the remainder is drawn as the over-goal arc
            if (view.animatedSweep > view.extendedSweepAngle) {
                if (!view.overflowed) {
                    view.overflowed = true
                }
                view.animatedSweep -= view.extendedSweepAngle
            }
            view.invalidate()
        }
    }
}
