/*
 * A linear layout that paints rounded corners over its children. updateCornerRadius stores a
 * radius and a corner color taken from the view's resolved background. dispatchDraw then draws
 * those corners after the children, limited to the canvas's current clip. An
 * IllegalArgumentException raised while the corners are configured is logged under loggingTag, not
 * thrown.
 */
package com.samsung.android.forest.ui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.SeslLinearLayoutCompat
import app.logging2.LogHelper
import viewutil.ViewUtils

open class EditableRoundedCornerLinearLayout : SeslLinearLayoutCompat {

    val loggingTag: String = this::class.java.simpleName

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    /**
     * The radius is set before the color for that same radius. If the color call throws, the new
     * radius may already be in place without its matching color.
     */
    fun updateCornerRadius(radiusPx: Int) {
        try {
            roundedCorner.setRoundedCorners(radiusPx)
            roundedCorner.setRoundedCornerColor(radiusPx, ViewUtils.resolveBackgroundColor(this))
        } catch (e: IllegalArgumentException) {
            LogHelper.errorTagged(loggingTag, e.message)
        }
    }

    /** Same as [updateCornerRadius]; 0 draws square corners. */
    fun setCornerRadius(radiusPx: Int) = updateCornerRadius(radiusPx)

    /**
     * Final so subclasses cannot drop the corner pass; drawing the children first puts the corners
     * on top of them.
     */
    final override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        with(roundedCorner) {
            // Canvas.getClipBounds fills bounds with the current clip before the corners are drawn.
            canvas.getClipBounds(bounds)
            drawRoundedCorner(canvas)
        }
    }
}
