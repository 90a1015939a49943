/*
 * Draws a horizontal progress bar with rounded ends: a flat background track, an outline stroke
 * over it, and a gradient fill that grows from the start edge (the right edge in a right-to-left
 * locale). setProgressbar clamps the target fraction, picks a two-color gradient and starts
 * progressAnimator. Each animation frame stores the eased value in progress and invalidates the
 * view, so onDraw redraws the fill at width × percentage × progress. setProgressbar must run
 * before the first draw, because LinearGradient needs at least two colors and colorArray starts
 * empty.
 */
package com.samsung.android.forest.ui.view.progressbar

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.samsung.android.forest.ui.view.progressbar.ProgressAnimatorListener
import com.samsung.android.forest.R
import interpolator.EaseOutCubic
import app.ui.click.isRtlLocale
import kotlin.math.min

class SingleProgressbar(
    context: Context,
    attrs: AttributeSet?
) :
    View(context, attrs) {

    /**
     * Holds the current filled length in pixels, recomputed on every draw.
     */
    var maxGraphWidth = 0f
    var graphHeight = resources.getDimension(R.dimen.timer_progressbar_height)
    var graphRadius = resources.getDimension(R.dimen.timer_progressbar_radius)
    val graphOutLinePath = Path()
    val graphOutLineStrokePaint: Paint = Paint()
    val barPaint: Paint = Paint()
    val barBgPaint: Paint = Paint()

    lateinit var progressAnimator: ValueAnimator

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The filled length scales with both the target fraction and the eased animation value; a
        // 400px view with percentage 0.5 and progress 0.6 gets 400 × 0.5 × 0.6 = 120px of fill.
        maxGraphWidth = width * percentage * progress

        when {
            isRtlLocale() -> {
                graphOutLinePath.reset()
                graphOutLinePath.addRoundRect(
                    0F, 0F, width.toFloat(), graphHeight,
                    graphRadius,
                    graphRadius, Path.Direction.CCW
                )

                // Clipping to the rounded outline gives the square-cornered fill rectangle drawn
                // below the same rounded ends as the track.
                canvas.clipPath(graphOutLinePath)

                // The background track is painted first and the outline is stroked over it, so the
                // fill drawn afterwards covers both within its span.
                canvas.drawRoundRect(0f, 0f, width.toFloat(), graphHeight, graphRadius, graphRadius, barBgPaint)
                canvas.drawRoundRect(0f, 0f, width.toFloat(), graphHeight, graphRadius, graphRadius, graphOutLineStrokePaint)

                // The gradient runs leftwards from the right edge over only the filled span, so
                // the full two-color range shows however short the bar is; CLAMP holds the end
                // colors beyond that span.
                barPaint.shader = LinearGradient(
                    width.toFloat(), 0f, width.toFloat() - maxGraphWidth, 0f,
                    colorArray, null,
                    Shader.TileMode.CLAMP
                )
                when {
                    else -> canvas.drawRect(
                        width.toFloat(), 0F, width.toFloat() - maxGraphWidth,
                        graphHeight, barPaint
                    )
                }
            }
            else -> {
                graphOutLinePath.reset()
                graphOutLinePath.addRoundRect(
                    0F, 0F, width.toFloat(), graphHeight,
                    graphRadius,
                    graphRadius, Path.Direction.CCW
                )

                canvas.clipPath(graphOutLinePath)

                canvas.drawRoundRect(0f, 0f, width.toFloat(), graphHeight, graphRadius, graphRadius, barBgPaint)
                canvas.drawRoundRect(0f, 0f, width.toFloat(), graphHeight, graphRadius, graphRadius, graphOutLineStrokePaint)

                // Same gradient mirrored for left-to-right layouts, from x = 0 to where the fill
                // ends.
                barPaint.shader = LinearGradient(
                    0f, 0f, maxGraphWidth, 0f,
                    colorArray, null,
                    Shader.TileMode.CLAMP
                )
                when {
                    else -> canvas.drawRect(
                        0F, 0F, maxGraphWidth,
                        graphHeight, barPaint
                    )
                }
            }
        }

        canvas.clipPath(graphOutLinePath)
    }

    /**
     * Eased animation value in 0..1, written by progressAnimator's update listener; it starts at
     * 0, so nothing is filled until an animation runs.
     */
    var progress = DEFAULT_VALUE.toFloat()

    /**
     * Target filled fraction, kept within 0..1 by setProgressbar.
     */
    var percentage = 0f

    /**
     * Gradient colors for the fill, start color first; empty until setProgressbar assigns two
     * entries.
     */
    var colorArray = intArrayOf()

    /**
     * Sets percentage value for progress ranging from 0 to 1.
     * @param percentage percentage in range of 0 to 1
     */
    fun setProgressbar(percentage: Float) {
        // Both ends are clamped: 1.3 becomes 1 and -0.2 becomes 0.
        this.percentage = min(percentage, 1f)
        if (this.percentage < 0f) {
            this.percentage = 0f
        }
        // Only a full bar (exactly 1 after clamping, so any input of 1 or more) uses the
        // status-bad color pair; every smaller value uses the basic data colors.
        colorArray = when {
            this.percentage == 1f -> intArrayOf(
                resources.getColor(
                    R.color.dw_status_bad_gradation_color,
                    context.theme
                ),
                resources.getColor(
                    R.color.dw_status_bad_color,
                    context.theme
                )
            )
            else -> intArrayOf(
                resources.getColor(
                    R.color.dw_data_type_basic_gradient_color,
                    context.theme
                ),
                resources.getColor(
                    R.color.dw_data_type_basic_color,
                    context.theme
                )
            )
        }
        // The duration scales with the target: 0.5 animates over 1000 ms, 1 over 2000 ms, and 0
        // finishes at once.
        progressAnimator.setDuration((2000 * this.percentage).toLong())
        progressAnimator.start()
    }

    init {
        graphOutLineStrokePaint.style = Paint.Style.STROKE
        graphOutLineStrokePaint.strokeJoin = Paint.Join.ROUND
        graphOutLineStrokePaint.strokeWidth =
            resources.getDimensionPixelSize(R.dimen.home_screen_time_graph_border).toFloat()

        graphOutLineStrokePaint.isAntiAlias = true

        barBgPaint.style = Paint.Style.FILL
        barBgPaint.strokeJoin = Paint.Join.ROUND
        barBgPaint.isAntiAlias = true
        barBgPaint.color = resources.getColor(
            R.color.dw_data_type_empty_color,
            context.theme
        )

        barPaint.style = Paint.Style.FILL
        barPaint.strokeJoin = Paint.Join.ROUND
        barPaint.isAntiAlias = true
        graphOutLineStrokePaint.color =
            resources.getColor(
                R.color.dw_data_outline_color,
                context.theme
            )

        // Animates from 0 to 1 with an ease-out curve; the value multiplies percentage and is not
        // a pixel width.
        this.progressAnimator = ValueAnimator.ofFloat(0.0f, 1f)
        this.progressAnimator.interpolator = EaseOutCubic()
        // Each frame stores the value and invalidates the view; within this class this listener is
        // the only writer of progress.
        this.progressAnimator.addUpdateListener(
            ValueAnimator.AnimatorUpdateListener {
                this.progress = it.animatedValue as Float
                invalidate()
            }
        )
        this.progressAnimator.addListener(ProgressAnimatorListener(5, this))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
