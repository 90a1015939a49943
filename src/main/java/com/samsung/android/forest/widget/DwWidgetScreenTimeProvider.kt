package com.samsung.android.forest.widget

import app.permission.WidgetType

/**
 * Widget Component Screen Time Provider
 *
 */
class DwWidgetScreenTimeProvider : DwGlanceWidgetScreenTimeProvider(widgetType = WidgetType.WIDGET_COMPONENT_SCREEN_TIME)
