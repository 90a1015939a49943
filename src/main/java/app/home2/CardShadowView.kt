/*
 * Draws a soft drop shadow around the insight card as a separate view. The constructor builds a
 * transparent fill paint that carries a shadow layer, plus a clearing paint. onSizeChanged fixes
 * the shadow rectangle from the view size. onDraw paints the rounded shadow into an offscreen
 * layer and then erases the card's own area, so only the halo outside the card stays visible.
 */
package app.home2

import app.home2.InsightFragment
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import com.samsung.android.forest.R

class CardShadowView(
    private val insightCard: InsightFragment,
    context: Context
) : View(context) {
    private val shadowPaint: Paint
    private val clearPaint: Paint
    private val cardRect: RectF

    init {
        shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = 0
            // The blur radius comes from this dimension in pixels and the shadow drops 1 dp
            // downward. shadowAlpha is scaled to 0–255, so 0.2 gives 51.
            val elevationDp = insightCard.resources.getDimension(R.dimen.home_insight_card_elevation)
            val offsetDp = resources.displayMetrics.density * 1f
            val alpha = (insightCard.shadowAlpha * 255).toInt()
            setShadowLayer(elevationDp, 0f, offsetDp, Color.argb(alpha, 0, 0, 0))
        }

        clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        cardRect = RectF()

        // A software layer is needed so the shadow layer on the rounded rectangle is rendered.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        isClickable = false
        isFocusable = false
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        setWillNotDraw(false)
        tag = insightCard.shadowViewTag
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val elevation = insightCard.getCardElevationPx()
        val d = resources.displayMetrics.density
        // The inset is the elevation less half a dp. With elevation 8 px at density 2 the inset is
        // 7, so a 300×200 view gets a card rect of (7, 7, 293, 193).
        val inset = elevation - (0.5f * d)
        cardRect.set(inset, inset, w - inset, h - inset)
    }

    override fun onDraw(canvas: Canvas) {
        val radius = insightCard.getCornerRadius()
        // The offscreen layer makes the CLEAR paint erase only the shadow just drawn, not whatever
        // lies under this view.
        val saveCount = canvas.saveLayer(null, null)

        val rectF = RectF()

        val headerView = insightCard.binding!!.card
        val svTop = top

        val localRect = Rect()
        headerView.getHitRect(localRect)

        // The cut-out's vertical bounds come from the card's hit rect shifted by this view's top.
        // Its horizontal bounds reuse cardRect.
        val topRelToParent = (localRect.top - svTop).toFloat()
        val bottomRelToParent = (localRect.bottom - svTop).toFloat()

        val leftRelToParent = cardRect.left
        val rightRelToParent = cardRect.right

        rectF.set(leftRelToParent, topRelToParent, rightRelToParent, bottomRelToParent)

        canvas.drawRoundRect(cardRect, radius, radius, shadowPaint)

        // Cut the card area out of the shadow
        if (headerView.width > 0 && headerView.height > 0) {
            canvas.drawRoundRect(rectF, radius, radius, clearPaint)
        }

        canvas.restoreToCount(saveCount)
    }
}
