/*
 * Forces one app widget to refresh. The provider class registered for the id is instantiated by
 * reflection, and a WidgetSessionUpdate runs only if that instance is a GlanceAppWidgetReceiver.
 * The internal entry point caps this at three seconds and logs any failure instead of throwing it.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import app.glance.GwtState
import app.glancelog.EMPTY_BRACKETS
import app.session.WidgetSessionUpdate
import app.util.LogUtils
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeout
import kotlin.time.DurationUnit
import kotlin.time.toDuration

private suspend fun AppWidgetManager.singleUpdate(
    appWidgetId: Int,
    intent: Intent,
    context: Context
) {
    // If the id has no widget info, reading provider throws here, and the catch in
    // singleForceUpdate logs it.
    val widgetInfo = getAppWidgetInfo(appWidgetId)
    val widgetProvider = widgetInfo.provider

    val widgetOptions = getAppWidgetOptions(appWidgetId)

    // 위젯 제공자 클래스의 인스턴스를 만든다
    val clsLoader = Class.forName(widgetProvider.className).getDeclaredConstructor().newInstance()

    LogUtils.log(
        EMPTY_BRACKETS, " ", "onReceive : ${intent.action}, $appWidgetId, $widgetProvider", "GWT:SessionReceiver"
    )

    // For any other provider type nothing is updated, and only the log line above remains.
    if (clsLoader is GlanceAppWidgetReceiver) {
        val state: GwtState = clsLoader.b()
        val glanceId = AppWidgetId(appWidgetId)

        coroutineScope(
            WidgetSessionUpdate(
                glanceId, state, widgetOptions, context, null, 4
            )
        )
    }

}

internal suspend fun AppWidgetManager.singleForceUpdate(
    appWidgetId: Int,
    intent: Intent,
    context: Context
) {
    try {

        // When the time runs out, withTimeout throws TimeoutCancellationException, and the
        // Exception catch below logs it like any other failure.
        val widgetTimeOutMillis = 3.toDuration(DurationUnit.SECONDS)
        withTimeout(widgetTimeOutMillis) {
            singleUpdate(appWidgetId, intent, context)
        }

    } catch (e: Exception) {
        LogUtils.log(
            EMPTY_BRACKETS, " ", "Finished $appWidgetId force update by $e", "GWT:SessionReceiver"
        )
    }
}
