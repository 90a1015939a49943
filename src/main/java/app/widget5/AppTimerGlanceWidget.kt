/*
 * Renders the app-timer glance widget from stored preferences: loadState builds AppTimerWidgetData
 * from a Preferences snapshot, and Content picks one of three layouts from it.
 */
package app.widget5

import androidx.compose.runtime.Composable
import androidx.datastore.preferences.core.Preferences
import app.permission.WidgetType
import app.timer2.AppTimerWidgetPreview
import app.timer2.TimerWidgetContent
import app.widget.data.AppTimerDataSerializer
import app.widget.data.AppTimerWidgetData
import app.widget.data.WidgetStateSerializer
import app.widget.data.WidgetLayoutData
import com.samsung.android.forest.domain.model.apptimer.IconData
import com.samsung.android.forest.domain.type.AppTimerStateType

class AppTimerGlanceWidget : GlanceWidgetLayout(WidgetType.GLANCE_WIDGET_APP_TIMER) {

    @Composable
    override fun Content(layoutData: WidgetLayoutData) {
        when {
            // Permission comes first, so page 0 shows without it even if valid timer data is
            // stored. The next branch casts, so layoutData.data must be AppTimerWidgetData or a
            // ClassCastException follows.
            !layoutData.permissionGranted -> TimerWidgetContent(layoutData, 0).drawPage()
            (layoutData.data as AppTimerWidgetData).valid -> AppTimerWidgetPreview(layoutData).renderAppIcon()
            else -> TimerWidgetContent(layoutData, 1).drawPage()
        }
    }

    @Composable
    override fun loadState(state: Preferences): AppTimerWidgetData {
        val refreshing = state[WidgetStateSerializer.refreshingKey] ?: false
        // Other keys are read only when the valid flag is stored as true. Absent keys fall back to
        // defaults, and valueOf throws IllegalArgumentException when the stored state name matches
        // no AppTimerStateType constant.
        return if (state[AppTimerDataSerializer.validKey] == true) {
            AppTimerWidgetData(
                valid = state[AppTimerDataSerializer.validKey] ?: false,
                state = AppTimerStateType.valueOf(state[AppTimerDataSerializer.stateKey] ?: "TIMER_OFF"),
                title = state[AppTimerDataSerializer.titleKey] ?: "",
                statusString = state[AppTimerDataSerializer.statusStringKey] ?: "",
                remainedTimeInMilli = state[AppTimerDataSerializer.remainedTimeKey] ?: 0,
                totalLimitTimeForTodayInMilli = state[AppTimerDataSerializer.totalLimitKey] ?: 0,
                iconData = IconData(state[AppTimerDataSerializer.iconColorKey], state[AppTimerDataSerializer.iconKeyName]),
                isRefreshing = refreshing
            )
        } else {
            AppTimerWidgetData(valid = false, isRefreshing = refreshing)
        }
    }
}
