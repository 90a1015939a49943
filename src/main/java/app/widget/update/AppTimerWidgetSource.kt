package app.widget.update

import app.timer.AppTimerByPkgSource
import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel
import kotlinx.coroutines.flow.Flow
import store.SettingRepository

/**
 * Where an app timer widget gets its data: [store] holds the AppTimerWidgetRepository that links
 * each widget to an app timer, [usage] gives an app timer with today's usage of its apps.
 */
class AppTimerWidgetSource(
    val store: SettingRepository,
    val usage: AppTimerByPkgSource,
) {
    /**
     * The app timer [appTimerId] with today's usage, updated as either changes.
     */
    fun usageFlowFor(appTimerId: Int): Flow<AppTimerUsageModel> =
        @Suppress("UNCHECKED_CAST")
        (AppTimerByPkgSource.usageFlowFor(usage, appTimerId) as Flow<AppTimerUsageModel>)
}
