/*
 * Draws rounded corners over a RelativeLayout's children. The corner drawable comes from d_2 at
 * construction and may be null, and configureCorners passes 15 as both the radius argument and the
 * mask.
 */
package com.samsung.android.forest.ui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.forest.queries.RoundedCornerHost
import com.bumptech.glide.d_2
import corner.ListDividerDrawable

class RoundedCornerRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), RoundedCornerHost {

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
            // The canvas's current clip becomes the drawable's bounds, so the corners are drawn at
            // the visible edges, on top of the children that were just dispatched.
            canvas.getClipBounds(it.bounds)
            it.drawCorners(canvas)
        }
    }

    override fun getAccessibilityClassName(): CharSequence {
        return super.getAccessibilityClassName()
    }
}
