/*
 * Adds a rounded-corner overlay to a linear layout. After the children draw, the corner helper
 * from getRoundedCorner receives the canvas clip bounds and draws on the canvas.
 * updateRoundedCorner passes a corner style and the theme's roundedCornerColor to that helper.
 */
package com.samsung.android.forest.common.view

import Q6.Logger
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.R
import androidx.appcompat.widget.SeslLinearLayoutCompat

open class EditableRoundedCornerLinearLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : SeslLinearLayoutCompat(context, attrs, defStyleAttr) {

    val className = this::class.java.simpleName

    /**
     * Final, so subclasses cannot skip the overlay. It runs after super, so the corners are drawn
     * over the children.
     */
    final override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val roundedCorner = getRoundedCorner()
        canvas.getClipBounds(roundedCorner.k)
        roundedCorner.b(canvas)
    }

    /**
     * An IllegalArgumentException from the helper is logged under the class name instead of being
     * thrown.
     */
    fun updateRoundedCorner(cornerStyle: Int) {
        try {
            getRoundedCorner().d(cornerStyle)
            val typedValue = TypedValue()
            getContext().theme.resolveAttribute(
                R.attr.roundedCornerColor, typedValue, true
            )
            getRoundedCorner().c(cornerStyle, typedValue.data)
        } catch (e: IllegalArgumentException) {
            Logger.error(className, e.message)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
}
