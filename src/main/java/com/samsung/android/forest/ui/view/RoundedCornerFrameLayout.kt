/*
 * Draws rounded corners over a FrameLayout's children. The corner drawable is created by d_2 at
 * construction and may be null, and configureCorners passes 15 as both the radius argument and the
 * mask.
 */
package com.samsung.android.forest.ui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import app.forest.queries.RoundedCornerHost
import com.bumptech.glide.d_2
import corner.ListDividerDrawable

class RoundedCornerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), RoundedCornerHost {

    val corners: ListDividerDrawable? = d_2.createRoundedCornerContext(this, context)

    override fun configureCorners(
        context: Context,
        drawable: ListDividerDrawable,
        flags: Int
    ) {
        drawable.setCornerRadius(15, flags)
        drawable.setCornerMask(15)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        corners?.let {
            // The corners are drawn after the children, and the current clip rectangle becomes the
            // drawable's bounds. A null drawable skips this step.
            canvas.getClipBounds(it.bounds)
            it.drawCorners(canvas)
        }
    }
}
