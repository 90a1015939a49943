/*
 * Builds the app-detail data for a list of weekly device usages. buildReport calls the two list
 * extensions and runs its own chart loop. Each of these walks every usage type, then every week
 * and each day in that week, and fills a map keyed by AppDetailKey. The isWeek flag keeps a week's
 * entry apart from a day entry with the same date. The results are packed into AppDetailData
 * together with the latest day of the newest week.
 */
package app.dashboard

import app.dashboard.ChartDataMapper
import app.dashboard2.AppDetailData
import app.dashboard2.AppDetailKey
import app.dashboard2.DailyChart
import app.dashboard2.UsageSummaryData
import app.dashboard2.WeeklySingleChart
import app.dashboard.SubUsageEntryFactory
import app.timer.ui.SubUsageEntry
import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel
import com.samsung.android.forest.domain.model.usage.extractAverageUsage
import com.samsung.android.forest.domain.model.usage.extractUsage
import com.samsung.android.forest.domain.model.usage.getAppUsagesInCategory
import com.samsung.android.forest.domain.type.UsageTarget
import com.samsung.android.forest.domain.type.UsageType

class UsageReportBuilder(
    private val usageSource: SubUsageEntryFactory,
    private val dailyProcessor: UsageItemFactory,
    private val dataLoader: ChartDataMapper,
) {

    suspend fun buildReport(
        usages: List<WeeklyDeviceUsageModel>,
        target: UsageTarget,
        maxApps: Int,
    ): AppDetailData {
        // Both maxBy and maxOf throw on an empty collection, so usages must not be empty and its
        // newest week must hold at least one day. The date comes only from the week with the
        // greatest firstDayOfWeek, not from all weeks.
        val latestWeekUsage = usages.maxBy {
            it.firstDayOfWeek
        }

        val latestDate = latestWeekUsage.dailyDeviceUsages.maxOf {
            it.date
        }

        // Every call below must use the same target, so that summaries, charts and app lists line
        // up under identical keys.
        val weeklyDetailData: Map<AppDetailKey, UsageSummaryData> = usages.collectWeeklyUsage(target)

        val allAppList: Map<AppDetailKey, List<SubUsageEntry>> = usages.collectCategoryUsage(target, maxApps)

        // Keys match those of weeklyDetailData one for one. If two weeks share a firstDayOfWeek,
        // or a day date repeats, the later put silently overwrites the earlier value.
        val detailsChartData = buildMap<AppDetailKey, Any?> {
            for (usageType in usageTypes) {
                for (usage in usages) {
                    put(
                        key = AppDetailKey(usageType, usage.firstDayOfWeek, isWeek = true),
                        value = dataLoader.computeChartData(
                            WeeklySingleChart(usage, usageType, target, true),
                        ),
                    )

                    for (dayUsage in usage.dailyDeviceUsages) {
                        put(
                            key = AppDetailKey(usageType, dayUsage.date, isWeek = false),
                            value = dataLoader.computeChartData(
                                DailyChart(dayUsage, usageType, target),
                            ),
                        )
                    }
                }
            }
        }

        return AppDetailData(
            latestDate,
            weeklyDetailData,
            detailsChartData,
            allAppList,
        )
    }

    /**
     * Declared as a member extension, so it is callable only inside this class's scope. The weekly
     * summary is built inline with appLabel null, while each daily value is delegated to
     * dailyProcessor.
     */
    suspend fun List<WeeklyDeviceUsageModel>.collectWeeklyUsage(
        target: UsageTarget,
    ): Map<AppDetailKey, UsageSummaryData> = buildMap<AppDetailKey, UsageSummaryData> {
        for (usageType in usageTypes) {
            for (usage in this@collectWeeklyUsage) {
                put(
                    key = AppDetailKey(usageType, usage.firstDayOfWeek, isWeek = true),
                    value = UsageSummaryData(
                        usage = usage.extractUsage(usageType, target),
                        usageType = usageType,
                        averageUsage = usage.extractAverageUsage(target, usageType),
                        isWeekly = true,
                        appLabel = null,
                    ),
                )

                for (dayUsage in usage.dailyDeviceUsages) {
                    put(
                        key = AppDetailKey(usageType, dayUsage.date, isWeek = false),
                        value = dailyProcessor.resolveUsageItem(dayUsage, usageType, target),
                    )
                }
            }
        }
    }

    suspend fun List<WeeklyDeviceUsageModel>.collectCategoryUsage(
        target: UsageTarget,
        maxApps: Int,
    ): Map<AppDetailKey, List<SubUsageEntry>> {
        // A non-category target, or a category whose categoryType is null, yields an empty map.
        // The report's app list is then empty rather than missing.
        if (target !is UsageTarget.Category) return emptyMap()
        val categoryType = target.categoryType ?: return emptyMap()

        // One mapper instance is reused for every week and every day.
        val subUsageMapper = ScreenTimeSubUsageMapper(3)

        return buildMap<AppDetailKey, List<SubUsageEntry>> {
            // Only screen time is collected here. Lookups with other usage types find nothing in
            // this map, even though weeklyDetailData holds entries for them.
            for (usageType in listOf(UsageType.SCREEN_TIME)) {
                for (usage in this@collectCategoryUsage) {
                    put(
                        key = AppDetailKey(usageType, usage.firstDayOfWeek, isWeek = true),
                        value = subUsageMapper.mapAppUsages(usage.getAppUsagesInCategory(categoryType)).map {
                            // maxApps is passed unchanged to each entry; this method itself
                            // applies no limit.
                            usageSource.toSubUsageEntry(it, usageType, maxApps)
                        },
                    )

                    for (dayUsage in usage.dailyDeviceUsages) {
                        put(
                            key = AppDetailKey(usageType, dayUsage.date, isWeek = false),
                            value = subUsageMapper.mapAppUsages(dayUsage.getAppUsagesInCategory(categoryType)).map {
                                usageSource.toSubUsageEntry(it, usageType, maxApps)
                            },
                        )
                    }
                }
            }
        }
    }

    /** The usage types the app details show. */
    private val usageTypes: List<UsageType>
        get() = UsageViewModel.supportedTypes
}
