package app.widget.update

import android.content.Context
import app.coroutine.CoroutineTask
import app.home2.ForestSuspendLambda
import app.usage.flow.Provider
import com.samsung.android.forest.domain.model.widget.WidgetScreenTimeUsageModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import app.forest.usecase.StreamImageParser as UserSettings
import store.SettingRepository
import usage.UsageFlowLambda
import usage.UsageRepository
import widgets.ScreenTimeWidgetUpdater

/**
 * Screen Time widget update manager using Flow.
 */
class ScreenTimeWidgetUpdateManager(
    context: Context,
    val usageRepository: UsageRepository,
    repository: SettingRepository,
    settings: UserSettings
) : WidgetUpdateManager(context, repository, settings) {

    override val logTag = "DWBDwScreenTimeWidgetUpdateManager"
    override val widgetUpdater = ScreenTimeWidgetUpdater()
    override val widgetKey = "screentime"

    /**
     * Renders every screen time widget without a preloaded model; finishUpdate passes one model to
     * all of them.
     */
    override suspend fun refreshData() {
        // Update all widgets with the latest data
        updateWidgets(ScreenTimeWidgetUpdater::class.java, ForestSuspendLambda(this, null, 2))
    }

    override suspend fun finishUpdate() {
        // Loaded once before the loop, so every widget is rendered from the same snapshot.
        val modelState = loadUsageModel()

        // Update all widgets with the latest data
        updateWidgets(ScreenTimeWidgetUpdater::class.java, CoroutineTask(18, null, this, modelState))
    }

    suspend fun loadUsageModel(): WidgetScreenTimeUsageModel {
        // If the first value of this flow is false, an empty default model is returned and usage
        // data is never read.
        val isDarkTheme = settings.createFlow(true).first()
        if (!isDarkTheme) {
            return WidgetScreenTimeUsageModel()
        }

        val usageFlow = Provider.observe(usageRepository.source)
        // Only the first mapped value is awaited; mapLatest cancels an unfinished mapping when a
        // newer emission arrives.
        val model = usageFlow.mapLatest(UsageFlowLambda(usageRepository, null))
            .first()
        return model
    }
}
