/*
 * Stand-in (stubs/) for the vendor framework's rounded-corner API on View (semSetRoundedCorners,
 * semSetRoundedCornerColor and the SEM_ROUNDED_CORNER_* masks), which android-all lacks: the
 * chosen corners of the view are rounded by painting the area outside a rounded rectangle in the
 * corner colour on the view's overlay, inset by the given paddings.
 */
@file:JvmName("SemRoundedCorners")

package android.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Insets
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.TypedValue
import java.util.WeakHashMap

const val SEM_ROUNDED_CORNER_NONE = 0
const val SEM_ROUNDED_CORNER_TOP_LEFT = 1
const val SEM_ROUNDED_CORNER_TOP_RIGHT = 2
const val SEM_ROUNDED_CORNER_BOTTOM_LEFT = 4
const val SEM_ROUNDED_CORNER_BOTTOM_RIGHT = 8
const val SEM_ROUNDED_CORNER_ALL = 15

/** Rounds the corners in [corners] (a mask of SEM_ROUNDED_CORNER_*), optionally inset by [insets]. */
@JvmOverloads
fun View.semSetRoundedCorners(corners: Int, insets: Insets? = null) {
    val overlay = cornerOverlayOf(this)
    overlay.corners = corners
    if (insets != null) overlay.insets = insets
    overlay.update(this)
}

/** Sets the colour the rounded [corners] are painted with (usually the background behind the view). */
fun View.semSetRoundedCornerColor(corners: Int, color: Int) {
    val overlay = cornerOverlayOf(this)
    overlay.paint.color = color
    overlay.update(this)
}

private val overlays = WeakHashMap<View, CornerOverlay>()

private fun cornerOverlayOf(view: View): CornerOverlay =
    overlays.getOrPut(view) {
        CornerOverlay(view).also { drawable ->
            view.overlay.add(drawable)
            view.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ -> drawable.update(v) }
        }
    }

private class CornerOverlay(view: View) : Drawable() {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var corners = SEM_ROUNDED_CORNER_NONE
    var insets: Insets = Insets.NONE
    private val radius: Float = view.resources.let { res ->
        val id = res.getIdentifier("sesl_rounded_corner_radius", "dimen", view.context.packageName)
        if (id != 0) res.getDimension(id) else TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26f, res.displayMetrics)
    }
    private val path = Path()

    fun update(view: View) {
        setBounds(0, 0, view.width, view.height)
        val inner = RectF(
            insets.left.toFloat(), insets.top.toFloat(),
            (view.width - insets.right).toFloat(), (view.height - insets.bottom).toFloat()
        )
        val radii = FloatArray(8)
        if (corners and SEM_ROUNDED_CORNER_TOP_LEFT != 0) { radii[0] = radius; radii[1] = radius }
        if (corners and SEM_ROUNDED_CORNER_TOP_RIGHT != 0) { radii[2] = radius; radii[3] = radius }
        if (corners and SEM_ROUNDED_CORNER_BOTTOM_RIGHT != 0) { radii[4] = radius; radii[5] = radius }
        if (corners and SEM_ROUNDED_CORNER_BOTTOM_LEFT != 0) { radii[6] = radius; radii[7] = radius }
        path.reset()
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(inner, Path.Direction.CW)
        path.addRoundRect(inner, radii, Path.Direction.CW)
        invalidateSelf()
        view.invalidate()
    }

    override fun draw(canvas: Canvas) {
        if (corners != SEM_ROUNDED_CORNER_NONE) canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
