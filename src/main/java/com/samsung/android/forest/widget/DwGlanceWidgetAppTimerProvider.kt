/*
 * Pairs the app-timer widget type and its update action with the app-timer data definition; the
 * class is open so a variant can pass another widget type.
 */
package com.samsung.android.forest.widget

import dagger.hilt.android.AndroidEntryPoint
import app.permission.WidgetType
import widgetdata.AppTimerWidgetDataDefinition
import widgetdata.WidgetStateDefinition

@AndroidEntryPoint
open class DwGlanceWidgetAppTimerProvider(widgetType: WidgetType = WidgetType.GLANCE_WIDGET_APP_TIMER) : AbsDwGlanceWidgetProvider(widgetType, "com.samsung.android.forest.widget.UPDATE_DW_WIDGET_APP_TIMER") {

    final override val stateDefinition: WidgetStateDefinition = AppTimerWidgetDataDefinition()
}
