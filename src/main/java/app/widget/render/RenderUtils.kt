package app.widget.render

import android.content.Context
import androidx.compose.runtime.Composable
import app.chart3.LocalTemplateStyles
import app.chart3.TemplateStyle

/**
 * Dimension and layout answers for the widget composables.
 */
object RenderUtils {
    /**
     * The pixel size of [dimenRes] converted back to dp, e.g. 48 px at density 3.0 gives 16.
     */
    @JvmStatic
    fun dimenPx(context: Context, dimenRes: Int): Float =
        context.resources.getDimensionPixelSize(dimenRes) / context.resources.displayMetrics.density

    /**
     * True when the widget being drawn has no room for the refresh button: the small and the
     * cover size classes show their body only.
     */
    @JvmStatic
    @Composable
    fun isRefreshHidden(): Boolean {
        val sizeClass = LocalTemplateStyles.current.value
        return sizeClass == TemplateStyle.SMALL || sizeClass == TemplateStyle.COVER
    }
}
