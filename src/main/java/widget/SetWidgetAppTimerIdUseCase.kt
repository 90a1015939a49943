package widget

import javax.inject.Inject
import repository.AppTimerWidgetRepository

/**
 * Links an app timer widget to the app timer it shows.
 */
class SetWidgetAppTimerIdUseCase @Inject constructor(val repository: AppTimerWidgetRepository) {

    /**
     * Maps [widgetId] to [appTimerId], replacing any timer the widget showed before.
     */
    suspend fun setAppTimerId(widgetId: Int, appTimerId: Int) {
        repository.upsertByWidgetId(widgetId, appTimerId)
    }

    suspend operator fun invoke(widgetId: Int, appTimerId: Int) = setAppTimerId(widgetId, appTimerId)

    /** The same link, under the name the restore of app timer widgets uses. */
    suspend fun setWidgetAppTimerId(widgetId: Int, appTimerId: Int) = setAppTimerId(widgetId, appTimerId)
}
