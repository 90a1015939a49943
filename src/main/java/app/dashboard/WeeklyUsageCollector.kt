/*
 * Builds the dashboard data for one device from its list of daily usage models. buildWeeklyUsage
 * takes the latest date as today, collects a per-day summary map and a per-day sub usage map, then
 * groups the days into weeks and computes chart data for every usage type, categorized flag and
 * week. All three maps use DashboardKey of usage type, date and categorized flag. buildSpecs casts
 * an untyped list to daily models and delegates to buildWeeklyUsage.
 */
package app.dashboard

import app.dashboard.ChartDataMapper
import app.dashboard2.DashboardData
import app.dashboard2.DashboardKey
import app.dashboard2.WeeklySingleChart
import app.dashboard2.WeeklyStackChart
import app.image.loader.UsageAggregator
import app.dashboard.SubUsageEntryFactory
import app.timer.ui.SubUsageEntry
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.model.usage.SubUsage
import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel
import com.samsung.android.forest.domain.model.usage.getSubUsages
import com.samsung.android.forest.domain.type.UsageTarget
import com.samsung.android.forest.domain.type.UsageType

public class WeeklyUsageCollector(
    private val repository: SubUsageEntryFactory,
    private val usageSource: UsageItemFactory,
    private val subUsageMapper: ChartDataMapper,
) {
    public suspend fun buildWeeklyUsage(
        deviceId: Int,
        daily: List<DailyDeviceUsageModel>,
    ): DashboardData {
        // maxOf throws on an empty list, so daily must hold at least one day.
        val today = daily.maxOf { it.date }

        val summary = collectUsageByType(daily)
        val subUsage = collectSubUsages(deviceId, daily)

        // Days with the same startOfWeek value form one week, and the weeks keep the order in
        // which their first day appears in daily.
        val weeks = daily.groupBy { it.date.startOfWeek() }
            .map { (weekStart, entries) ->
                UsageAggregator.buildWeeklyUsage(entries, weekStart)
            }

        val chartData = buildMap {
            for (usageType in HomeScreenTimeViewModel.DEFAULT_USAGE_TYPES) {
                // Each usage type is charted with the flag false and then true, so unlocks get the
                // same single chart under both keys.
                for (categorized in arrayOf(false, true)) {
                    for (week in weeks) {
                        // Unlocks are charted for the whole device, without the categorized split
                        val chart = if (usageType == UsageType.UNLOCK) {
                            WeeklySingleChart(week, usageType, UsageTarget.Device, false)
                        } else {
                            WeeklyStackChart(week, usageType, categorized)
                        }
                        // With 14 days over two weeks, each usage type adds four entries here: two
                        // flags times two weeks.
                        put(
                            DashboardKey(usageType, week.firstDayOfWeek, categorized),
                            subUsageMapper.computeChartData(chart),
                        )
                    }
                }
            }
        }
        return DashboardData(today, summary, chartData, subUsage)
    }

    public suspend fun collectUsageByType(
        daily: List<DailyDeviceUsageModel>,
    ): Map<DashboardKey, UsageItem> = buildMap {
        for (usageType in HomeScreenTimeViewModel.DEFAULT_USAGE_TYPES) {
            for (day in daily) {
                // The flag is always false here, so a lookup with the flag true finds no summary;
                // 7 days give 7 entries per usage type.
                val transform = DashboardKey(usageType, day.date, false)
                val all = usageSource.resolveUsageItem(day, usageType, UsageTarget.Device)
                put(transform, all)
            }
        }
    }

    public suspend fun collectSubUsages(
        deviceId: Int,
        daily: List<DailyDeviceUsageModel>,
    ): Map<DashboardKey, List<SubUsageEntry>> = buildMap {
        // Usage types other than notification and screen time get no key in this map, so a lookup
        // for them returns null, not an empty list.
        for (usageType in HomeScreenTimeViewModel.DEFAULT_USAGE_TYPES) {
            // Only screen time and notifications have sub usages
            val mapper = when (usageType) {
                UsageType.NOTIFICATION -> UsageAggregator()
                UsageType.SCREEN_TIME -> ScreenTimeSubUsageMapper(3)
                else -> continue
            }
            for (categorized in arrayOf(false, true)) {
                for (day in daily) {
                    val transform = DashboardKey(usageType, day.date, categorized)

                    // The day's sub usages for the chosen flag go through the mapper, then each
                    // mapped entry is turned into a SubUsageEntry for this usage type and device
                    // id.
                    val result = mapper.transform(day.getSubUsages(categorized))
                    val build = result.map { subUsage ->
                        repository.loadSubUsage(subUsage as SubUsage, usageType, deviceId)
                    }
                    put(transform, build)
                }
            }
        }
    }

    /** The dashboard data of device [serial] from its daily usage, latest day included. */
    suspend fun buildSpecs(serial: DeviceSerial, daily: List<*>): DashboardData =
        buildWeeklyUsage(serial.value, daily.map { it as DailyDeviceUsageModel })
}

/** The usage figure of one day or week that the usage summary line shows. */
typealias UsageItem = app.dashboard2.UsageSummaryData

/** Name of [WeeklyUsageCollector] where the dashboard builds its data through it. */
typealias SubheaderSpec = WeeklyUsageCollector
