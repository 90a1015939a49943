/*
 * Gives a FrameLayout the same corner overlay: the RoundedCorners value from c_2.T is drawn after
 * super.dispatchDraw, so it sits above every child, with its clip bounds refreshed from the canvas
 * each frame. A null value skips the overlay.
 */
package com.samsung.android.forest.common.view

import viewsupport.RoundedCornerLayout
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bumptech.glide.c_2
import roundedcorner.RoundedCorners

class RoundedCornerFrameLayout(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet, 0), RoundedCornerLayout {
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
