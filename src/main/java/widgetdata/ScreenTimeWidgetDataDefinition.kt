package widgetdata

import androidx.glance.appwidget.GlanceAppWidget
import widgets.ScreenTimeWidgetUpdater

/**
 * State of the screen time widget, written by ScreenTimeUsageSerializer and read by
 * [ScreenTimeWidgetUpdater].
 */
class ScreenTimeWidgetDataDefinition : WidgetStateDefinition() {
    override val glanceAppWidget: GlanceAppWidget = ScreenTimeWidgetUpdater()
}
