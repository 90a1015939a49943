package app.widget.data

import android.appwidget.AppWidgetManager
import android.content.Context
import app.permission.WidgetDisplayMode
import app.widget.host.WidgetHost
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel

/**
 * data is nullable, untyped and mutable, so it can be replaced after construction.
 */
data class WidgetLayoutData(
    val context: Context,
    val appWidgetId: Int,
    var data: Any?,
    val widgetSetting: WidgetSettingModel,
    val widgetCategory: WidgetDisplayMode,
    val permissionGranted : Boolean
) {
    /**
     * Where the widget is placed; the settings preview and widgets of unknown id count as the
     * home screen.
     */
    val hostType: WidgetHost
        get() = if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            WidgetHost.HOME
        } else {
            WidgetHost.of(AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId))
        }
}
