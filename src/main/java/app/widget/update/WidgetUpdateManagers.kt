package app.widget.update

import android.content.Context
import update.AppTimerWidgetUpdateManager

/**
 * The update managers of the two widget kinds, as DwWidgetService runs them.
 */
class WidgetUpdateManagers(
    val context: Context,
    val appTimer: AppTimerWidgetUpdateManager,
    val screenTime: ScreenTimeWidgetUpdateManager,
) {
    /**
     * Both managers, app timer first.
     */
    val all: List<WidgetUpdateManager>
        get() = listOf(appTimer, screenTime)
}
