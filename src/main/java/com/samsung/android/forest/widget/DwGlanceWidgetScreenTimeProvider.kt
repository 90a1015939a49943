/*
 * Pairs the screen-time widget type and its refresh action with the screen-time data definition;
 * the class is open so a subclass can pass its own widget type.
 */
package com.samsung.android.forest.widget

import dagger.hilt.android.AndroidEntryPoint
import app.permission.WidgetType
import widgetdata.ScreenTimeWidgetDataDefinition
import widgetdata.WidgetStateDefinition

@AndroidEntryPoint
open class DwGlanceWidgetScreenTimeProvider(widgetType: WidgetType = WidgetType.GLANCE_WIDGET_SCREEN_TIME) : AbsDwGlanceWidgetProvider(widgetType, "com.samsung.android.forest.widget.UPDATE_DW_WIDGET_SCREEN_TIME") {

    final override val stateDefinition: WidgetStateDefinition = ScreenTimeWidgetDataDefinition()
}
