package app.widget.render

import android.appwidget.AppWidgetManager
import android.content.Context

/**
 * Questions about how a placed widget can be drawn.
 */
object WidgetRenderUtils {
    /**
     * Background shapes (leaves, speech balloons) only fit small square widgets: true when the
     * host reports a span of at most 2 x 2 with as many columns as rows. A host that reports no
     * span, an unknown widget id or a missing context gives false.
     */
    @JvmStatic
    fun supportsShape(context: Context?, appWidgetId: Int): Boolean {
        if (context == null || appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            return false
        }
        val options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId) ?: return false
        val columns = options.getInt("semAppWidgetColumnSpan", 0)
        val rows = options.getInt("semAppWidgetRowSpan", 0)
        return columns in 1..2 && columns == rows
    }
}
