/*
 * Draws a stroked ring centred on a linked day toggle button and scaled by a selection ratio. The
 * owner links the button with setToggleButton and sets the ratio with setSelectionRatio. Neither
 * setter redraws, so the owner must invalidate for a change to show.
 */
package com.samsung.android.forest.ui.apptimer.settimer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.samsung.android.forest.R

class DayButtonsCircleView : View {
    var circleRatio = 1f
    val radius =
        context.resources.getDimensionPixelSize(R.dimen.schedule_btn_select_circle_radius)
    val stroke =
        context.resources.getDimensionPixelSize(R.dimen.schedule_btn_select_circle_stroke)
    var toggleButtonView: View? = null
    lateinit var circlePaint: Paint

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupPaint()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        setupPaint()
    }

    constructor(context: Context?) : super(context) {
        setupPaint()
    }

    private fun setupPaint() {
        // Needed for onDraw to be called.
        setWillNotDraw(false)
        circlePaint = Paint()
            .apply {
                color =
                    context.getColor(R.color.dw_schedule_day_selected_text_color_wind_down)
                isAntiAlias = true
                strokeWidth = stroke.toFloat()
                style = Paint.Style.STROKE
            }
    }

    fun setSelectionRatio(progress: Float) {
        circleRatio = progress
    }

    fun setToggleButton(button: View?) {
        toggleButtonView = button
    }

    override fun onDraw(canvas: Canvas) {
        // With no button linked, nothing is drawn.
        val toggleButton = toggleButtonView ?: return
        // The button's x is in its parent's coordinates, while centerY ignores the button's y and
        // uses only half its height.
        val centerX = toggleButton.x + (toggleButton.width / 2f)
        val centerY = toggleButton.height / 2f
        // Example: radius 24, stroke 2 and ratio 0.5 give 12 - 2 = 10. Subtracting stroke keeps
        // the ring, which spreads half a stroke beyond its path, inside the scaled radius.
        canvas.drawCircle(centerX, centerY, radius * circleRatio - stroke, circlePaint)
        super.onDraw(canvas)
    }
}
