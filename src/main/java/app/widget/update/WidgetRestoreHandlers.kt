package app.widget.update

import android.content.Intent
import app.restore.AppTimerWidgetRestoreDataHandler
import app.restore.WidgetSettingRestoreDataHandler

/**
 * The restore handlers of the widget data: the widget settings and the app timer linked to each
 * widget. Both are keyed by widget id, so both follow a widget whose id the host changed.
 */
class WidgetRestoreHandlers(
    val widgetSetting: WidgetSettingRestoreDataHandler,
    val appTimerWidget: AppTimerWidgetRestoreDataHandler,
) {
    /**
     * Hands the old and new widget id of [intent] ("Old_WidgetId", "New_WidgetId", as the widget
     * providers send them) to both handlers, which apply their restored data once it is valid.
     */
    suspend fun onWidgetIdChanged(intent: Intent) {
        val ids = mapOf(
            OLD_WIDGET_ID to intent.getIntExtra(OLD_WIDGET_ID, 0).toString(),
            NEW_WIDGET_ID to intent.getIntExtra(NEW_WIDGET_ID, 0).toString(),
        )
        widgetSetting.receiveExternalEvent(ids)
        appTimerWidget.receiveExternalEvent(ids)
    }

    companion object {
        const val OLD_WIDGET_ID = "Old_WidgetId"
        const val NEW_WIDGET_ID = "New_WidgetId"
    }
}
