/*
 * A RelativeLayout with a corner overlay: the constructor stores the RoundedCorners value from
 * c_2.T, and dispatchDraw draws it after the children with clip bounds copied from the canvas.
 * initCorners forwards to c_2.f0, and the accessibility class name is what the superclass reports.
 */
package com.samsung.android.forest.common.view

import viewsupport.RoundedCornerLayout
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.bumptech.glide.c_2
import roundedcorner.RoundedCorners

class RoundedCornerRelativeLayout : RelativeLayout, RoundedCornerLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs, 0
    ) {
        corners = c_2.T(
            this, context
        )
    }

    val corners: RoundedCorners?

    override fun initCorners(
        context: Context?,
        corners: RoundedCorners?,
        focusRingRadius: Int
    ) {
        c_2.f0(
            context, corners, focusRingRadius
        )
    }

    public override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (corners != null) {
            canvas.getClipBounds(corners.clipBounds)
            corners.draw(canvas)
        }
    }

    override fun getAccessibilityClassName(): CharSequence {
        return super.getAccessibilityClassName()
    }
}
