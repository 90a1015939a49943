package update

import android.content.Context
import app.forest.usecase.StreamImageParser
import app.widget.update.AppTimerWidgetSource
import app.widget.update.WidgetUpdateLambda
import app.widget.update.WidgetUpdateManager
import app.widget5.AppTimerGlanceWidget
import insight.SummaryBuilder
import store.SettingRepository

/**
 * App timer widget update manager: each widget shows the app timer it was linked to.
 */
class AppTimerWidgetUpdateManager(
    context: Context,
    val appTimerRepository: AppTimerWidgetSource,
    val usageHelper: SummaryBuilder,
    repository: SettingRepository,
    settings: StreamImageParser
) : WidgetUpdateManager(context, repository, settings) {

    override val logTag = "DWBDwAppTimerWidgetUpdateManager"
    override val widgetUpdater = AppTimerGlanceWidget()
    override val widgetKey = "apptimer"

    /**
     * Redraws every app timer widget in its refreshing state; finishUpdate then loads the data.
     */
    override suspend fun refreshData() {
        updateWidgets(AppTimerGlanceWidget::class.java, WidgetUpdateLambda(0, this))
    }

    /**
     * Loads and stores the app timer of each widget, one widget at a time.
     */
    override suspend fun finishUpdate() {
        updateWidgets(AppTimerGlanceWidget::class.java, WidgetUpdateLambda(1, this))
    }
}
