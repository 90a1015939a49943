/*
 * A ConstraintLayout that paints its padding band in a color taken from the theme's
 * roundedCornerColor data or set later through setPaddingColor. onDraw fills four strips over the
 * top, left, right and bottom padding before the children are drawn over them.
 */
package com.samsung.android.forest.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.R
import androidx.constraintlayout.widget.ConstraintLayout

class TopLevelConstraintLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {
    private var paddingColor: Int

    init {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.roundedCornerColor, typedValue, true)
        // The raw data is used whatever type the attribute resolves to.
        val color = typedValue.data
        paddingColor = color

        // This view will draw padding.
        setWillNotDraw(false)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = Paint()
        paint.color = paddingColor
        canvas.drawRect(0f, 0f, width.toFloat(), paddingTop.toFloat(), paint)
        canvas.drawRect(0f, 0f, paddingLeft.toFloat(), height.toFloat(), paint)
        // Each strip spans the full opposite side, so corner squares are painted twice; with width
        // 100 and paddingRight 8 the right strip covers x from 92 to 100.
        canvas.drawRect((width - paddingRight).toFloat(), 0f, width.toFloat(), height.toFloat(), paint)
        canvas.drawRect(0f, (height - paddingBottom).toFloat(), width.toFloat(), height.toFloat(), paint)
    }

    fun setPaddingColor(paddingColor: Int) {
        this.paddingColor = paddingColor
        // invalidate schedules a new onDraw so the new color shows.
        invalidate()
    }
}
