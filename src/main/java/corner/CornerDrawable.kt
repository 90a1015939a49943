package corner

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * One rounded corner of a list: the area outside a quarter circle of [radius] pixels, filled with
 * [paint]. Drawn unrotated it covers the top-left corner; [rotation] (0, 90, 180 or 270 degrees,
 * clockwise) turns it to the other corners.
 */
class CornerDrawable(
    private val radius: Int,
    private val paint: Paint,
    private val rotation: Float
) : Drawable() {

    private val path = Path().apply {
        val r = radius.toFloat()
        moveTo(0f, 0f)
        lineTo(r, 0f)
        arcTo(RectF(0f, 0f, 2 * r, 2 * r), 270f, -90f)
        close()
    }

    override fun draw(canvas: Canvas) {
        val save = canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        canvas.rotate(rotation, radius / 2f, radius / 2f)
        canvas.drawPath(path, paint)
        canvas.restoreToCount(save)
    }

    override fun getIntrinsicWidth(): Int = radius

    override fun getIntrinsicHeight(): Int = radius

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
