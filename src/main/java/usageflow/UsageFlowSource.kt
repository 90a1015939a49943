package usageflow

import app.pkg.usecase.PkgLabelUseCase
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.model.widget.WidgetScreenTimeAppItem
import com.samsung.android.forest.domain.model.widget.WidgetScreenTimeUsageModel
import kotlinx.coroutines.flow.Flow
import usage.DailyUsageFlowSource

/**
 * Today's screen time of this device for the screen time widget: [timeWindow] gives the day's
 * usage, [labels] the names of the apps.
 */
class UsageFlowSource(
    val timeWindow: DailyUsageFlowSource,
    val labels: PkgLabelUseCase,
) {
    /**
     * Today's usage of this device, updated as it grows.
     */
    val source: Flow<DailyDeviceUsageModel>
        get() = timeWindow.dailyUsageFlow()

    /**
     * The widget model of [usage]: the day's total and its [MOST_USED_APPS] most used apps, most
     * used first. The graph total is the sum of all apps' times, so the shares of the listed apps
     * and of the others add up to the whole graph.
     */
    suspend fun toWidgetModel(usage: DailyDeviceUsageModel): WidgetScreenTimeUsageModel {
        val apps = usage.appUsageMap.values
            .filter { it.screenTime > 0 }
            .sortedByDescending { it.screenTime }
        val mostUsed = apps.take(MOST_USED_APPS).map {
            WidgetScreenTimeAppItem(
                packageName = it.pkgName,
                screenTime = it.screenTime,
                appName = labels.getPkgLabelForMyDevice(it.pkgName),
            )
        }
        return WidgetScreenTimeUsageModel(
            totalScreenTime = usage.screenTime,
            graphTotalScreenTime = apps.sumOf { it.screenTime },
            detailList = mostUsed,
        )
    }

    companion object {
        /** The widget keeps three app slots (see ScreenTimeUsageSerializer). */
        const val MOST_USED_APPS = 3
    }
}
