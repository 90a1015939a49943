package app.widget.host

import android.appwidget.AppWidgetProviderInfo
import android.os.Bundle
import android.appwidget.AppWidgetManager

/**
 * Where a widget is placed, as its host reports it in the widget options.
 */
enum class WidgetHost(val category: Int) {
    HOME(AppWidgetProviderInfo.WIDGET_CATEGORY_HOME_SCREEN),
    KEYGUARD(AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD),
    SEARCHBOX(AppWidgetProviderInfo.WIDGET_CATEGORY_SEARCHBOX);

    companion object {
        /**
         * The host of a widget with [options]; a host that reports no category is the home screen.
         */
        @JvmStatic
        fun of(options: Bundle?): WidgetHost {
            val category = options?.getInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, 0) ?: 0
            return entries.firstOrNull { it != HOME && category and it.category != 0 } ?: HOME
        }
    }
}
