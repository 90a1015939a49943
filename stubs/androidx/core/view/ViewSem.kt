// Stands in for View.semSetRoundedCorners / semSetRoundedCornerColor of the vendor platform, which
// android-all lacks. Built on the platform's outline clipping.
package androidx.core.view

import android.graphics.Outline
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds the corners of this view: any [corners] bit set (1 top left, 2 top right, 4 bottom left,
 * 8 bottom right) clips the view to a rounded rectangle; 0 removes the rounding. The platform
 * rounds all four corners alike.
 */
fun View.semSetRoundedCorners(corners: Int) {
    if (corners == 0) {
        outlineProvider = ViewOutlineProvider.BACKGROUND
        clipToOutline = false
        return
    }
    val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS_DP, resources.displayMetrics)
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    clipToOutline = true
}

/**
 * Rounds [corners] as semSetRoundedCorners does. The vendor platform paints the cut-off corners in
 * [color]; the clipped view lets its parent show there instead, so [color] is not needed.
 */
fun View.semSetRoundedCornerColor(corners: Int, color: Int) {
    semSetRoundedCorners(corners)
}

private const val CORNER_RADIUS_DP = 26f
