package widgetsettingui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.permission.WidgetDisplayMode
import app.widget.data.WidgetLayoutData
import app.widget2.WidgetSettingActivity
import com.samsung.android.forest.domain.model.widget.WidgetScreenTimeUsageModel
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel
import widgets.ScreenTimeWidgetUpdater

/**
 * The preview of a screen time widget in [activity]: the widget's body drawn with [usage] under
 * the settings being edited, with usage access as [permission] reports it.
 */
@Composable
fun ScreenTimeSettingContent(
    activity: WidgetSettingActivity,
    usage: WidgetScreenTimeUsageModel,
    setting: State<WidgetSettingModel>,
    permission: State<Any?>,
) {
    ScreenTimeWidgetUpdater().Content(
        WidgetLayoutData(
            activity,
            activity.appWidgetId,
            usage,
            setting.value,
            WidgetDisplayMode.SETTING_PREVIEW,
            permission.value == true,
        )
    )
}
