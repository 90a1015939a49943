package widgetdata

import androidx.glance.appwidget.GlanceAppWidget
import app.widget5.AppTimerGlanceWidget

/**
 * State of the app timer widget, written by AppTimerDataSerializer and read by
 * [AppTimerGlanceWidget].
 */
class AppTimerWidgetDataDefinition : WidgetStateDefinition() {
    override val glanceAppWidget: GlanceAppWidget = AppTimerGlanceWidget()
}
