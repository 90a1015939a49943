/*
 * Pushes screen-time usage into every Glance widget of the ScreenTimeWidgetUpdater class in two
 * passes. refreshData sets a flag to true in each widget's state, and finishUpdate later writes
 * the loaded usage model. Both go through the inherited updateWidgets, which applies each widget's
 * settings, runs the render step and then redraws it.
 */
package app.widget.update

import android.content.Context
import androidx.glance.appwidget.state.updateAppWidgetState
import app.widget.data.ScreenTimeUsageSerializer
import com.samsung.android.forest.domain.model.widget.WidgetScreenTimeUsageModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import app.forest.usecase.StreamImageParser
import store.SettingRepository
import usageflow.UsageFlowSource
import widgets.ScreenTimeWidgetUpdater

/**
 * Screen Time widget update manager using Flow.
 */
class ScreenTimeWidgetUpdateManager(
    context: Context,
    val usageRepository: UsageFlowSource,
    repository: SettingRepository,
    usagePermission: StreamImageParser
) : WidgetUpdateManager(context, repository, usagePermission) {

    override val logTag = "DWBDwScreenTimeWidgetUpdateManager"
    override val widgetUpdater = ScreenTimeWidgetUpdater()
    override val widgetKey = "screentime"

    override suspend fun refreshData() {
        // Update all widgets with the latest data
        updateWidgets(ScreenTimeWidgetUpdater::class.java) { updateAppWidgetState(context, it) { prefs -> ScreenTimeUsageSerializer().writeFlag(prefs, true) } }
    }

    override suspend fun finishUpdate() {
        // Loaded once before the loop, so every widget gets the same model.
        val modelState = loadUsageModel()

        // Update all widgets with the latest data
        updateWidgets(ScreenTimeWidgetUpdater::class.java) { ScreenTimeUsageSerializer().serialize(context, it, modelState) }
    }

    suspend fun loadUsageModel(): WidgetScreenTimeUsageModel {
        val hasUsageAccess = usagePermission.createFlow(true).first()
        // Without usage access, a default-constructed model is returned and usage is never read.
        if (!hasUsageAccess) {
            return WidgetScreenTimeUsageModel()
        }

        val usageFlow = usageRepository.source
        // first() suspends until the source emits, converts only that first value, then cancels
        // collection.
        val model = usageFlow.mapLatest { usageRepository.toWidgetModel(it) }
            .first()
        return model
    }
}
