/*
 * Same app-timer provider, registered under the widget-component type.
 */
package com.samsung.android.forest.widget

import app.permission.WidgetType

class DwWidgetAppTimerProvider : DwGlanceWidgetAppTimerProvider(widgetType = WidgetType.WIDGET_COMPONENT_APP_TIMER)
