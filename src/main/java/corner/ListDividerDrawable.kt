package corner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF

/**
 * Draws rounded corners over a list or a card: each chosen corner of [bounds] is covered by the
 * area outside a quarter circle, filled with the corner color, so the content below looks rounded.
 * The owner fills [bounds] (usually with the canvas clip) before [drawCorners].
 *
 * [radius] is the corner radius in pixels; 0 takes the theme's list corner radius.
 */
class ListDividerDrawable(context: Context, radius: Int) {

    /** The area whose corners are drawn. */
    val bounds = Rect()

    private val radiusPx: Float = if (radius > 0) radius.toFloat() else
        context.resources.getDimension(com.samsung.android.forest.R.dimen.sesl_rounded_corner_radius)
    private var cornerMask = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val path = Path()
    private val arc = RectF()

    /** Which corners are rounded: a mask of [TOP_LEFT], [TOP_RIGHT], [BOTTOM_LEFT], [BOTTOM_RIGHT]. */
    fun setCornerMask(mask: Int) {
        cornerMask = mask and ALL
    }

    /** Rounds the corners of [mask] and fills them with [color] (the background behind the view). */
    fun setCornerRadius(mask: Int, color: Int) {
        setCornerMask(mask)
        paint.color = color
    }

    /** Same as [setCornerMask]. */
    fun setCorners(mask: Int) = setCornerMask(mask)

    /** The area whose corners are drawn (= [bounds]), as list decorations fill it. */
    val cornerBounds: Rect get() = bounds

    /** Space kept free on each side of [bounds] (e.g. the list's padding): the corners sit inside it. */
    var insets: Rect = Rect()

    fun drawCorners(canvas: Canvas) {
        val r = radiusPx
        val l = (bounds.left + insets.left).toFloat()
        val t = (bounds.top + insets.top).toFloat()
        val rt = (bounds.right - insets.right).toFloat()
        val b = (bounds.bottom - insets.bottom).toFloat()
        if (cornerMask and TOP_LEFT != 0) drawCorner(canvas, l, t, l + r, t + r, 180f)
        if (cornerMask and TOP_RIGHT != 0) drawCorner(canvas, rt, t, rt - r, t + r, 270f)
        if (cornerMask and BOTTOM_LEFT != 0) drawCorner(canvas, l, b, l + r, b - r, 90f)
        if (cornerMask and BOTTOM_RIGHT != 0) drawCorner(canvas, rt, b, rt - r, b - r, 0f)
    }

    /**
     * Fills the region between the corner point (x, y) and the quarter arc around the centre
     * (cx, cy) that starts at [startAngle].
     */
    private fun drawCorner(canvas: Canvas, x: Float, y: Float, cx: Float, cy: Float, startAngle: Float) {
        val r = radiusPx
        arc.set(cx - r, cy - r, cx + r, cy + r)
        path.reset()
        path.moveTo(x, y)
        path.arcTo(arc, startAngle, 90f)
        path.lineTo(x, y)
        path.close()
        canvas.drawPath(path, paint)
    }

    companion object {
        const val TOP_LEFT = 1
        const val TOP_RIGHT = 2
        const val BOTTOM_LEFT = 4
        const val BOTTOM_RIGHT = 8
        const val ALL = 15
    }
}
