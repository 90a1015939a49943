/*
 * A ConstraintLayout that takes a RoundedCorners value from c_2.T at construction and draws it
 * over its children after each dispatch pass, fitted to the canvas clip bounds. initCorners passes
 * its arguments to c_2.f0 and leaves the corners field unchanged.
 */
package com.samsung.android.forest.common.view

import viewsupport.RoundedCornerLayout
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.c_2
import roundedcorner.RoundedCorners

class RoundedCornerConstraintLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0), RoundedCornerLayout {
    val corners: RoundedCorners?

    init {
        corners = c_2.T(this, context)
    }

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
        corners?.apply {
            canvas.getClipBounds(clipBounds)
            draw(canvas)
        }
    }
}
