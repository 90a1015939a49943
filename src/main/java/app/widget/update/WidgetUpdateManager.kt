package app.widget.update

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import app.logging2.LogHelper
import app.widget.data.WidgetSettingSerializer
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel
import app.widget5.GlanceWidgetLayout
import repository.WidgetSettingRepository
import app.forest.coroutine.WidgetHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import app.forest.usecase.StreamImageParser
import store.SettingRepository

/**
 * Abstract class for managing widget updates, including data refresh and rendering.
 */
abstract class WidgetUpdateManager(
    val context: Context,
    val repository: SettingRepository,
    val usagePermission: StreamImageParser
) {

    /**
     * Updates a specific widget by its ID.
     * - Retrieves widget ID and settings
     * - Fetches or creates settings from the repository
     * - Serializes the widget with settings
     */
    suspend fun updateWidget(glanceIds: GlanceId) {
        // Stored widget settings are keyed by the platform's integer app widget id, so the Glance
        // id is converted first.
        val widgetId = GlanceAppWidgetManager(context).getAppWidgetId(glanceIds)
        // This cast requires the repository's source to be a WidgetSettingRepository; any other
        // source throws ClassCastException.
        val flow = (repository.source as WidgetSettingRepository).getWidgetSetting(widgetId)
        // first() reads one snapshot of the setting and stops collecting, so later changes are not
        // observed here.
        var widgetModel = flow.first()

        // Missing or invalid id: build a default model for this widget
        if (widgetModel?.id == null || widgetModel.id == -1) {
            // A null or -1 id means there is no usable stored setting, so a fresh model is built
            // that carries only this widget's id.
            widgetModel = WidgetSettingModel(uniqueId = widgetId)
            // Opacity depends on the widget's source. This requires widgetUpdater to be an
            // GlanceWidgetLayout, otherwise the cast throws.
            widgetModel = WidgetHelper.withOpacityForSource(
                widgetModel,
                context,
                widgetId,
                (widgetUpdater as GlanceWidgetLayout).widgetInfo.source
            )
        }

        // Runs for both the stored model and the default model, so every widget gets a model
        // written.
        WidgetSettingSerializer().serialize(context, glanceIds, widgetModel)
    }

    /**
     * Updates all widgets for a given content provider.
     * - Iterates through all widgets associated with the provider
     * - Updates each widget, renders it and pushes the update to the Glance widget
     */
    suspend fun updateWidgets(
        content: Class<out GlanceAppWidget>,
        render: suspend (GlanceId) -> Unit
    ) {
        val widgetList = GlanceAppWidgetManager(context).getGlanceIds(content)
        // Widgets are handled one at a time in this order: settings, then the caller's render,
        // then the Glance redraw. update runs last so it sees what the two earlier steps wrote.
        widgetList.forEach {
            updateWidget(it)
            render(it)

            widgetUpdater.update(context, it)
        }
        // Logged once after the loop, even when no widgets exist for this provider.
        LogHelper.infoTagged(logTag, "App widget update Done")
    }

    /**
     * Entry point for refreshing widget data and rendering the widget.
     */
    abstract suspend fun refreshData()

    /**
     * Final update step, run after the refresh delay.
     */
    abstract suspend fun finishUpdate()

    /**
     * Tag used for logging.
     */
    abstract val logTag: String

    /**
     * Glance widget that this manager updates.
     */
    abstract val widgetUpdater: GlanceAppWidget

    /**
     * Key to identify the widget.
     */
    abstract val widgetKey: String

    companion object {
        /**
         * Handles widget refresh button click.
         */
        suspend fun refreshFromButton(widgetUpdateManager: WidgetUpdateManager) {
            LogHelper.infoTagged(widgetUpdateManager.logTag, "refresh Button Clicked!")
            widgetUpdateManager.refreshData()
            // A fixed one-second pause between the two phases; delay suspends the coroutine
            // instead of blocking the thread.
            delay(1000)
            widgetUpdateManager.finishUpdate()
        }
    }
}
