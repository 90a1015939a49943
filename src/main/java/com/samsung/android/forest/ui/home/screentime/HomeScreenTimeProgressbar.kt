/*
 * Draws screen time as consecutive colored arcs on top of the BgCircle background, starting at
 * twelve o'clock and running clockwise. Callers set values and start animator; each animation
 * frame scales every arc by progress and redraws, so the ring grows from empty to full.
 */
package com.samsung.android.forest.ui.home.screentime

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.circle.BgCircle

// Progressbar that displays categorized screen time as a colored, circular bar.
public class HomeScreenTimeProgressbar : BgCircle {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override var ringThickness = context.resources.getDimensionPixelSize(R.dimen.home_screen_time_graph_thickness).toFloat()
    /**
     * Each entry is a fraction of a full turn, drawn in order. Only three colors exist, so a
     * fourth entry throws when its color is looked up.
     */
    var values = emptyList<Float>()
    private val colors = intArrayOf(
        resources.getColor(R.color.dw_data_type_one_color_no_theme, context.theme),
        resources.getColor(R.color.dw_data_type_two_color_no_theme, context.theme),
        resources.getColor(R.color.dw_data_type_three_color_no_theme, context.theme)
    )

    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
        strokeCap = Paint.Cap.BUTT
        alpha = 255
        strokeWidth = ringThickness
    }
    private var progress = 0f

    val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        interpolator = LinearInterpolator()
        addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                invalidate()
            }
        })
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        var startAngle = -90f
        for ((index, value) in values.withIndex()) {
            // For values [0.5, 0.25] at progress 1, the arcs sweep 180 degrees from -90 and 90
            // degrees from 90. At progress 0.5 both sweeps halve, and the arcs still touch because
            // startAngle advances by each sweep.
            val angle = value * 360f * progress

            paint.color = colors[index]
            canvas.drawArc(arcElements, startAngle, angle, false, paint)
            startAngle += angle
        }
    }

    private val arcBounds = RectF()

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        val offset = ringThickness / 2
        val xCenter = (w / 2).toFloat()

        // Sets a square whose side is ringThickness, centered horizontally at the top. For
        // example, w = 200 with thickness 20 gives left 90, top 0, right 110 and bottom 20.
        arcBounds.set(xCenter - offset, 0f, xCenter + offset, 2 * offset)
    }

}
