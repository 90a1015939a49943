/*
 * Draws a full ring track, a progress arc and, when overGoalSweep is positive, an over-goal arc on
 * top. Both arcs start at 12 o'clock (-90°) and run clockwise. Callers set the sweeps and the
 * paint colours, and nothing here invalidates the view.
 */
package com.samsung.android.forest.ui.view.circle

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import com.samsung.android.forest.R

class GoalCircle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BgCircle(context, attrs, defStyleAttr) {

    val progressPaint = Paint()
    val overGoalPaint = Paint()
    var progressSweep = 0f
    var extraSweep = 0f
    var overGoalSweep = 0f
    private val startAngle = -90f
    var goalColor: Int = context.getColor(R.color.dw_data_type_basic_color)
    var badColor: Int = context.getColor(R.color.dw_status_bad_color)

    /**
     * ringThickness is switched to the small dimension before any paint uses it, so the track,
     * both arcs and the inset from onSizeChanged all share that width.
     */
    init {
        ringThickness =
            context.resources.getDimensionPixelSize(R.dimen.circle_ring_bg_thickness_goal_small)
                .toFloat()
        ringBgPaint.strokeWidth = ringThickness
        progressPaint.apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = ringThickness
            // Round caps extend each end of the arc by half the stroke width.
            strokeCap = Paint.Cap.ROUND
            alpha = 255
        }
        overGoalPaint.apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = ringThickness
            strokeCap = Paint.Cap.ROUND
            alpha = 255
        }
    }

    /**
     * Does not call super, so the 1-pixel outline is not drawn.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawArc(arcElements, bgStartAngle, bgSweepAngle, false, ringBgPaint)
        canvas.drawArc(arcElements, startAngle, progressSweep, false, progressPaint)
        if (overGoalSweep > 0f) {
            canvas.drawArc(arcElements, startAngle, overGoalSweep, false, overGoalPaint)
        }
    }
}
