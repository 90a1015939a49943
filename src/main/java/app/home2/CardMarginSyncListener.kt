/*
 * Keeps the shadow view's margins tied to the card container: on each layout change it sets all
 * four shadow margins to the container's margin minus the card elevation, then relayouts and
 * redraws the shadow.
 */
package app.home2

import app.home2.InsightFragment
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class CardMarginSyncListener(
    private val insightCard: InsightFragment,
    private val container: ConstraintLayout,
    private val shadowView: CardShadowView,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val elevation = insightCard.getCardElevationPx()
        val containerParams = container.layoutParams as ConstraintLayout.LayoutParams
        val shadowParams = shadowView.layoutParams as ConstraintLayout.LayoutParams
        // A container margin of 16 px with elevation 6 px gives a shadow margin of 10 px, so the
        // shadow reaches one elevation past the container on every side.
        shadowParams.marginStart = containerParams.marginStart - elevation
        shadowParams.marginEnd = containerParams.marginEnd - elevation
        shadowParams.topMargin = containerParams.topMargin - elevation
        shadowParams.bottomMargin = containerParams.bottomMargin - elevation
        shadowView.requestLayout()
        shadowView.invalidate()
    }
}
