package widgets

import androidx.compose.runtime.Composable
import androidx.datastore.preferences.core.Preferences
import app.permission.WidgetType
import app.timer2.TimerWidgetContent
import app.widget.data.ScreenTimeUsageSerializer
import app.widget.data.WidgetLayoutData
import app.widget.data.WidgetStateSerializer
import app.widget5.GlanceWidgetLayout
import com.samsung.android.forest.domain.model.widget.WidgetScreenTimeUsageModel

/**
 * The screen time widget: total screen time of today and the most used apps, as written by
 * ScreenTimeUsageSerializer.
 */
class ScreenTimeWidgetUpdater : GlanceWidgetLayout(WidgetType.GLANCE_WIDGET_SCREEN_TIME) {

    @Composable
    override fun Content(layoutData: WidgetLayoutData) {
        // Without usage access there is nothing to show but the welcome page; with no app used
        // yet the dashboard alone is drawn, otherwise the dashboard beside its icon header.
        when {
            !layoutData.permissionGranted -> TimerWidgetContent(layoutData, 4).drawPage()
            (layoutData.data as WidgetScreenTimeUsageModel).detailList.isEmpty() -> TimerWidgetContent(layoutData, 2).drawPage()
            else -> TimerWidgetContent(layoutData, 3).drawPage()
        }
    }

    @Composable
    override fun loadState(state: Preferences): WidgetScreenTimeUsageModel =
        ScreenTimeUsageSerializer.read(state)
            .copy(isRefreshing = state[WidgetStateSerializer.refreshingKey] ?: false)
}
