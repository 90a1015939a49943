package com.samsung.android.forest.ui.view

import viewutil.ViewUtils
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class TopLevelConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Read once at construction; setPaddingColor replaces it.
     */
    private var paddingColor: Int = ViewUtils.getBackgroundColor(this)  // Default color

    init {
        // ViewGroups skip onDraw by default, so without this the padding strips are never painted.
        setWillNotDraw(false)
    }

    fun setPaddingColor(paddingColor: Int) {
        // Invalidate so the new color is drawn right away.
        this.paddingColor = paddingColor
        invalidate()
    }

    /**
     * onDraw runs before the children are dispatched, so children overlapping the padding cover
     * these strips. For example, with width 1080 and paddingRight 48, the right strip spans x 1032
     * to 1080.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Create a Paint object for the padding area background
        val backgroundPaint = Paint().apply {
            this.color = paddingColor
        }

        // Draw the top padding area
        canvas.drawRect(
            0f,
            0f,
            width.toFloat(),
            paddingTop.toFloat(),
            backgroundPaint
        )

        // Draw the left padding area
        canvas.drawRect(
            0f,
            0f,
            paddingLeft.toFloat(),
            height.toFloat(),
            backgroundPaint
        )

        // Draw the right padding area
        canvas.drawRect(
            (width - paddingRight).toFloat(),
            0f,
            width.toFloat(),
            height.toFloat(),
            backgroundPaint
        )

        // Draw the bottom padding area
        canvas.drawRect(
            0f,
            (height - paddingBottom).toFloat(),
            width.toFloat(),
            height.toFloat(),
            backgroundPaint
        )
    }
}
