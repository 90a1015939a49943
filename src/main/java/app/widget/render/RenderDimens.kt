package app.widget.render

import android.content.Context

/**
 * Dimension resources in the dp values the widget modifier chain takes.
 */
object RenderDimens {
    /**
     * The pixel size of [dimenRes] converted back to dp, e.g. 48 px at density 3.0 gives 16.
     */
    @JvmStatic
    fun dimenPx(context: Context, dimenRes: Int): Float =
        context.resources.getDimensionPixelSize(dimenRes) / context.resources.displayMetrics.density
}
