/*
 * Sets a view's outline to a rounded rectangle, with kind choosing both the source object and the
 * radius rule. Kind 0 scales the shorter side of the button by roundPercent, kind 1 uses the
 * button's round value directly, and every other kind takes the radius from an InsightFragment.
 */
package app.ui.outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.utils.widget.ImageFilterButton
import app.home2.InsightFragment
import kotlin.math.min

class RoundOutlineProvider(
    val kind: Int,
    val source: Any,
) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        when (kind) {
            0 -> {
                val fab = source as ImageFilterButton
                val w = fab.width
                val h = fab.height
                // Diameter = min(w,h)*roundPercent; radius = diameter / 2
                val radius = min(w, h) * fab.roundPercent / 2f
                // With w=100, h=60 and roundPercent=1, radius is 60*1/2 = 30.
                outline.setRoundRect(0, 0, w, h, radius)
            }
            1 -> {
                val fab = source as ImageFilterButton
                // The bounds here come from the button, not from the view passed in.
                outline.setRoundRect(0, 0, fab.width, fab.height, fab.round)
            }
            else -> {
                val chart = source as InsightFragment
                // The bounds here come from the view being outlined.
                outline.setRoundRect(0, 0, view.width, view.height, chart.getCornerRadius())
            }
        }
    }
}
