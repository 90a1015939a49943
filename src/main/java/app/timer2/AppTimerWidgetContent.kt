/*
 * Supplies the app-timer widget's title, status line, content visibility and tap intent from the
 * layout's AppTimerWidgetData. The state is read once, at construction. Missing permission or an
 * invalid timer changes the text, the visibility and the intent, and an invalid timer sends taps
 * to a selector screen instead of the timer screen.
 */
package app.timer2

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import app.widget.compose2.WidgetContent
import app.widget.data.AppTimerWidgetData
import app.widget.data.WidgetLayoutData
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.AppTimerStateType
import app.chart3.LocalTemplateStyles as LocalConfigurationInfo
import app.chart3.LocalTemplateStyles
import app.category2.ForestUtils

internal class AppTimerWidgetContent(layout: WidgetLayoutData) : WidgetContent(layout) {

    private val context: Context = layout.context
    /**
     * The cast throws ClassCastException if the layout carries a different data type.
     */
    private val state: AppTimerWidgetData = layout.data as AppTimerWidgetData

    override val title: String
        get() = if (state.valid) state.title else context.getString(R.string.main_menu_app_timers)

    override val contentDescription: String
        get() = title

    @Composable
    override fun getStatusText(variant: Int): String {
        // Permission text takes priority over every other status, and an invalid timer comes next.
        if (!permissionGranted) return getPermissionText()
        if (!state.valid) {
            return context.getString(R.string.widget_select_app_timer)
        }
        // Only a progressing timer shows a live remaining time. Every other state falls back to
        // the stored status string.
        return if (state.state == AppTimerStateType.PROGRESSING) {
            context.getString(
                R.string.time_left,
                ForestUtils.formatTimerDuration(context, state.remainedTimeInMilli)
            )
        } else {
            state.statusString
        }
    }

    @Composable
    override fun shouldShowContent(): Boolean {
        val needsContent =
            LocalConfigurationInfo.current.value == 2 || LocalConfigurationInfo.current.value == 4
        // For styles 2 and 4 content shows only when permission is granted and the timer is
        // invalid. For example, style 2 with permission and a valid timer returns false, while
        // style 3 always returns true.
        return !needsContent || (permissionGranted && !state.valid)
    }

    @Composable
    override fun isRefreshing(): Boolean = state.isRefreshing

    @Composable
    override fun createIntent(): Intent {
        val widgetId = layout.appWidgetId
        val style = LocalTemplateStyles.current.value
        // Style 4 marks a cover-widget launch, and both intents pass that flag along.
        val fromCover = style == 4
        return if (!state.valid) {
            // Only the selector intent carries the widget id. setPackage keeps each implicit
            // intent inside this app.
            Intent("com.samsung.android.forest.widget.WIDGET_OPEN_APP_TIMER_SELECTOR").apply {
                putExtra("widgetId", widgetId)
                putExtra("isFromCoverWidget", fromCover)
                setPackage(context.packageName)
            }
        } else {
            Intent("com.samsung.android.forest.widget.WIDGET_OPEN_APP_TIMER").apply {
                putExtra("isFromCoverWidget", fromCover)
                setPackage(context.packageName)
            }
        }
    }
}
