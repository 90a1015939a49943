package app.forest.queries

import android.util.TypedValue
import android.widget.TextView

/**
 * Keeps a text view's text no larger than the "Large" font scale (1.3): the size the view was
 * given (in sp) is applied with the system font scale capped at [MAX_FONT_SCALE]. [update] is
 * run after inflation, on attach and when the font scale changes ([fontScale] holds the last one
 * seen).
 */
class FontScaleHelper(private val view: TextView) {

    var fontScale: Float = view.resources.configuration.fontScale

    /** The view's text size in sp, as inflated. */
    private val baseTextSizeSp: Float = view.textSize / scaledDensity()

    private fun scaledDensity(): Float {
        val metrics = view.resources.displayMetrics
        return metrics.density * view.resources.configuration.fontScale
    }

    fun update() {
        val metrics = view.resources.displayMetrics
        val scale = minOf(view.resources.configuration.fontScale, MAX_FONT_SCALE)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSizeSp * metrics.density * scale)
    }

    companion object {
        const val MAX_FONT_SCALE = 1.3f
    }
}
