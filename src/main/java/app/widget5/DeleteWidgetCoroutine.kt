/*
 * Deletes stored widget settings for the given ids in one batch, then their app-timer records one
 * id at a time.
 */
package app.widget5

import com.samsung.android.forest.widget.AbsDwGlanceWidgetProvider
import repository.AppTimerWidgetRepository
import repository.WidgetSettingRepository

class DeleteWidgetCoroutine(
    private val glanceProvider: AbsDwGlanceWidgetProvider,
    private val initialWidgetIds: IntArray
) {
    /**
     * Both sources are cast to concrete repositories, so any other source type throws
     * ClassCastException.
     */
    suspend operator fun invoke() {
        (glanceProvider.widgetSettingUseCase.source as WidgetSettingRepository).deleteWidgetSetting(initialWidgetIds)
        // App timers are removed one widget id at a time
        for (id in initialWidgetIds) {
            (glanceProvider.appTimerWidgetUseCase.source as AppTimerWidgetRepository).deleteByWidgetIds(intArrayOf(id))
        }
    }
}
