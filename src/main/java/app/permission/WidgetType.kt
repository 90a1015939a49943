package app.permission

/**
 * The home-screen widgets of the app, each with the class name of its AppWidgetProvider. A stored
 * widget setting names its provider, so [widgetTypes] finds the type of a setting.
 */
enum class WidgetType(
    val className: String,
) {
    GLANCE_WIDGET_SCREEN_TIME("com.samsung.android.forest.widget.DwGlanceWidgetScreenTimeProvider"),
    GLANCE_WIDGET_APP_TIMER("com.samsung.android.forest.widget.DwGlanceWidgetAppTimerProvider"),
    WIDGET_COMPONENT_SCREEN_TIME("com.samsung.android.forest.widget.DwWidgetScreenTimeProvider"),
    WIDGET_COMPONENT_APP_TIMER("com.samsung.android.forest.widget.DwWidgetAppTimerProvider"),
    ;

    /** The provider's component class name, as widget settings store it. */
    val componentName: String
        get() = className

    companion object {
        /** Every widget type, in declaration order. */
        @JvmField
        val widgetTypes: List<WidgetType> = entries.toList()
    }
}
