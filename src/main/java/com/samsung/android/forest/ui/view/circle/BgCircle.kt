/*
 * Draws a square ring track: a thin outline arc and a thicker background arc. Both arcs use the
 * same bounds and the same angles. onSizeChanged sizes the shared arcElements rect. Subclasses
 * reuse that rect, the angles and ringBgPaint for their own arcs.
 */
package com.samsung.android.forest.ui.view.circle

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.samsung.android.forest.R
import kotlin.math.min

open class BgCircle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Lazy, so outlineThickness is read on first draw, after any subclass override is in place.
     */
    private val outlinePaint: Paint by lazy { strokePaint(R.color.dw_data_outline_color, outlineThickness) }
    /**
     * Built once from ringThickness on first access, so a later change to ringThickness must also
     * be copied into this paint's strokeWidth.
     */
    val ringBgPaint: Paint by lazy { strokePaint(R.color.dw_data_type_empty_color, ringThickness) }
    val arcElements = RectF()

    open val outlineThickness = 1f
    open var ringThickness = context.resources.getDimensionPixelSize(
        R.dimen.circle_ring_bg_thickness_goal
    ).toFloat()
    /** An anti-aliased stroke paint of [colorRes] and [width] (the ring's outline and track). */
    private fun strokePaint(colorRes: Int, width: Float) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = width
        color = context.getColor(colorRes)
    }

    /**
     * Degrees clockwise from 3 o'clock, as Canvas.drawArc takes them; the defaults give a full
     * circle.
     */
    var bgStartAngle = 0f
    var bgSweepAngle = 360f

    override fun onDraw(canvas: Canvas) {
        val startAngle = bgStartAngle
        val sweepAngle = bgSweepAngle
        val outlinePaint = outlinePaint
        val arcElements = arcElements
        canvas.drawArc(arcElements, startAngle, sweepAngle, false, outlinePaint)
        canvas.drawArc(arcElements, bgStartAngle, bgSweepAngle, false, ringBgPaint)
    }

    /**
     * Both sides take the smaller offered size, e.g. 300 by 200 measures as 200 by 200; final so
     * subclasses keep the square.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Keep a width:height(1:1) ratio
        val size = min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
        setMeasuredDimension(size, size)
    }

    /**
     * A stroke is centred on its path, so insetting by half its width keeps the ring inside the
     * view; e.g. w = 200 and thickness 20 give a rect from 10 to 190.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val halfRingThickness = ringThickness / 2
        this.arcElements.set(
            halfRingThickness,
            halfRingThickness,
            w - halfRingThickness,
            h - halfRingThickness
        )
    }

}
