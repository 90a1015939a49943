package app.widget2

import androidx.compose.runtime.Composable

/**
 * The preview of the widget a settings screen sets up: the widget drawn from its stored state
 * under the settings being edited, redrawn as they change (each screen's setupPreview collects its
 * view model). [key] tells which change asked for the redraw; the preview is the same for all.
 */
@Composable
fun WidgetSettingScreen(activity: WidgetSettingActivity, key: Any?) {
    activity.setupPreview(activity.previewState)
}
