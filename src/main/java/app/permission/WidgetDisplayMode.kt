package app.permission

/**
 * Where a widget layout is drawn: on the home screen, or as the preview of the widget settings
 * screen.
 */
enum class WidgetDisplayMode {
    WIDGET,
    SETTING_PREVIEW,
}
