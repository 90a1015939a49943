/*
 * Builds the chart data behind the screen-time statistics screens from the per-day usage models of
 * one week. buildChartData walks the days newest first to make hourly screen and monitor bars,
 * daily totals and per-app times. It then walks them oldest first to make seven weekly bars, the
 * week totals and a merged per-app table, and fillAppDetails and fillAppDetailsMap keep up to
 * three apps used for at least a minute and load their label, icon and duration texts. Each result
 * covers one week, and accumulate or mergeInto append it onto a running total that is published
 * through dataFlow, which monitorViewData and uiState both return.
 */
package app.chart

import android.accounts.AccountManager
import android.content.Context
import repository.VelmelinStateProvider
import androidx.lifecycle.ViewModel
import app.category2.ForestUtils
import app.coroutine.ScreenTimeSelector
import app.datetime.Moment
import app.datetime.TimeSpan
import app.pkg.usecase.GetPkgCategoryUseCase
import app.pkg.usecase.LocalPkgWithDispatcher
import app.pkg.usecase.PkgLabelUseCase
import app.sync.DeviceTimeProvider
import app.timer.ui.MonitorViewData
import app.tracking.AppUpdateUseCase
import app.usage.calc.UsageTimeBuckets
import app.utils.AppUtils
import com.github.mikephil.charting.data.BarEntry
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.usage.DeviceUsageModel
import com.samsung.android.forest.ui.data.chart.ChartBarEntry
import com.samsung.android.forest.ui.data.chart.ChartViewAppData
import com.samsung.android.forest.ui.data.chart.MarkerUsageData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.samsung.android.forest.domain.type.ChartRangeType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Screen Time 통계 화면을 위한 공통 베이스 ViewModel
 */
abstract class UsageChartViewModel(
    val context: Context,
    val clock: AppUpdateUseCase,
    val usageRepository: DeviceTimeProvider,
    val pkgRepository: LocalPkgWithDispatcher,
    val appNameLoader: PkgLabelUseCase,
    val labelProvider: GetPkgCategoryUseCase,
    val usageCalculator: UsageTimeBuckets
) : ViewModel() {

    /**
     * The single backing state: monitorViewData and uiState both return this same instance, so a
     * value set through uiState reaches every monitorViewData collector.
     */
    val dataFlow = MutableStateFlow(MonitorViewData())

    /** The monitored usage the monitor screens show (the same flow as [dataFlow]). */
    val monitorViewData: StateFlow<MonitorViewData>
        get() = dataFlow

    /** [dataFlow], as the 28-day loads publish into it. */
    val uiState: MutableStateFlow<MonitorViewData>
        get() = dataFlow

    /** The context engine (Velmelin) the monitored events come from. */
    class VelmelinHolder(val stateProvider: VelmelinStateProvider)

    /**
     * Supplied by each subclass; isPermissionGranted reads its state provider on every call.
     */
    abstract val velmelinHolder: VelmelinHolder

    /** Whether the context engine works on this device (the monitor's permission). */
    fun isPermissionGranted(): Boolean = velmelinHolder.stateProvider.isDeviceVelmelinWorkable()

    /** Whether a Samsung account is signed in on the device. */
    fun hasAccount(): Boolean = AccountManager.get(context).getAccountsByType("com.osp.app.signin").isNotEmpty()

    /** True while the monitored usage loads. */
    val isLoading = MutableStateFlow(false)

    /** The day the screen shows. */
    val selectedDate = MutableStateFlow(Moment.startOfToday())

    /** Whether the screen shows days or weeks. */
    val selectedRangeType = MutableStateFlow(ChartRangeType.DAILY)

    /** This device's clock (the loads run up to its now). */
    val deviceTimeProvider: DeviceTimeProvider
        get() = usageRepository

    /**
     * The chart state of one week: [items] are the monitored usages (DeviceUsageModel) of its
     * days, newest first; [weekEnd] is in that week.
     */
    suspend fun buildChartState(items: List<Any?>, weekEnd: Moment): MonitorViewData =
        buildChartData(ArrayList(items.map { it as DeviceUsageModel }), weekEnd)

    /** Appends [part]'s days and week after [total]'s (older after newer). */
    fun accumulate(total: MonitorViewData, part: MonitorViewData) {
        // Each list is appended to, never replaced, so daily indices of total run through its own
        // days first and then part's days, and each weekly list gains one element per appended
        // week.
        total.dailyMonitorTimes.addAll(part.dailyMonitorTimes)
        total.dailyScreenTimes.addAll(part.dailyScreenTimes)
        total.dailyAppData.addAll(part.dailyAppData)
        total.dailyBarEntries.addAll(part.dailyBarEntries)
        total.weeklyMonitorTimes.addAll(part.weeklyMonitorTimes)
        total.weeklyScreenTimes.addAll(part.weeklyScreenTimes)
        total.weeklyAppData.addAll(part.weeklyAppData)
        total.weeklyBarEntries.addAll(part.weeklyBarEntries)
    }

    /**
     * Subclasses supply these loading, readiness, fetch, state and refresh steps; no code in this
     * class calls them.
     */
    abstract suspend fun loadUsage(uiStart: TimeSpan): DeviceUsageModel

    abstract fun isReady(): Boolean

    abstract suspend fun fetchData(): Boolean

    abstract suspend fun loadState()

    abstract fun refresh()

    /**
     * 실제 기기의 현재 타임스탬프를 기반으로 시간 기준의 통계를 산출한다.
     */
    suspend fun buildChartData(
        statsArray: ArrayList<DeviceUsageModel>,
        uiStart: Moment
    ): MonitorViewData {
        // Takes one snapshot of the device clock by suspending until the flow emits its first
        // value; every date below is counted from it.
        val now = usageRepository.getCurrentTimeForMyDevice().first()
        // For the current week the end is capped at now, so the newest day maps to today rather
        // than to the week's last day.
        val statsEnd = uiStart.endOfWeek().coerceAtMost(now)
        val numStats = statsArray.size

        val dailyBarEntries = ArrayList<ChartBarEntry>()
        val dailyMonitorTimes = ArrayList<Long>()
        val dailyScreenTimes = ArrayList<Long>()
        val dailyAppData = ArrayList<ArrayList<ChartViewAppData>>()

        for (stat in statsArray) {
            val screenOn = stat.screenRanges
            val monitor = stat.calculationRanges
            val screenEntries =
                ArrayList<BarEntry>()
            val markerData =
                ArrayList<MarkerUsageData>()
            // One bar per hourly bucket, at x = bucket index; its marker carries that hour's
            // screen time and no date.
            for (idx in usageCalculator.screenTimeByHour(screenOn).withIndex()) {
                val md =
                    MarkerUsageData(null, idx.value.toLong())
                screenEntries.add(
                    BarEntry(
                        idx.index.toFloat(),
                        idx.value.toFloat(),
                        md
                    )
                )
                markerData.add(md)
            }
            val monitorEntries =
                ArrayList<BarEntry>()
            // The monitor bars reuse the screen bar's marker at the same index, so this needs the
            // monitor bucket list to be no longer than the screen list or markerData[idx] throws.
            for ((idx, value) in usageCalculator.screenTimeByHour(monitor).withIndex()) {
                val md = markerData[idx]
                monitorEntries.add(
                    BarEntry(
                        idx.toFloat(),
                        value.toFloat(),
                        md
                    )
                )
            }
            dailyBarEntries.add(
                ChartBarEntry(
                    screenEntries,
                    monitorEntries
                )
            )

            // Daily totals keep statsArray order, newest day first, matching dailyBarEntries and
            // dailyAppData.
            dailyMonitorTimes.add(AppUtils.sumDurations(monitor))
            dailyScreenTimes.add(AppUtils.sumDurations(screenOn))
            val appArr = ArrayList<ChartViewAppData>()
            for ((key, value) in stat.appUsageMap) {
                // An app's daily time is the summed length of its own screen ranges, narrowed to
                // Int.
                val countTime =
                    AppUtils.sumDurations(value.screenRanges).toInt()
                appArr.add(ChartViewAppData(key, countTime))
            }
            dailyAppData.add(appArr)
        }

        var weekMonitorTime = 0L
        var weekScreenTime = 0L
        val weekBarEntry = ChartBarEntry(ArrayList(), ArrayList())
        val weekAppDataMap = HashMap<String, ChartViewAppData>()
        val weekAppData = ArrayList<ChartViewAppData>()

        // 7일 미만이고 현재 주가 아니면 앞쪽을 빈 막대로 채운다
        if (numStats < 7 && !statsEnd.isSameWeek(now)) {
            for (i in 0 until 7 - numStats) {
                weekBarEntry.first.add(BarEntry(i.toFloat(), 0f))
                weekBarEntry.second.add(BarEntry(i.toFloat(), 0f))
            }
        }
        // Walks oldest day first; with x = 0 the newest, addDate counts back x days from statsEnd,
        // and each bar's x is the bar count so far, so it follows any padding.
        for (x in statsArray.indices.reversed()) {
            weekMonitorTime += dailyMonitorTimes[x]
            weekScreenTime += dailyScreenTimes[x]
            val addDate: Moment = statsEnd.plusDays2(-x)
            val md = MarkerUsageData(addDate, dailyScreenTimes[x])
            weekBarEntry.first.add(
                BarEntry(
                    weekBarEntry.first.size.toFloat(),
                    dailyScreenTimes[x].toFloat(), md
                )
            )
            weekBarEntry.second.add(
                BarEntry(
                    weekBarEntry.second.size.toFloat(),
                    dailyMonitorTimes[x].toFloat(), md
                )
            )
            // The first sighting of a package makes a new object for the map, so adding later days
            // into it never changes the daily entries.
            for (appData2 in dailyAppData[x]) {
                val name = appData2.pkgName
                var appData = weekAppDataMap[appData2.pkgName]
                appData = if (appData != null) {
                    appData.stat = appData2.stat + appData.stat
                    appData
                } else {
                    ChartViewAppData(appData2.pkgName, appData2.stat)
                }
                weekAppDataMap[name] = appData
            }
            // Trimming runs after the merge above has read this day's full list; trimming first
            // would drop apps from the weekly totals.
            dailyAppData[x] = fillAppDetails(dailyAppData[x])
        }
        weekAppData.addAll(fillAppDetailsMap(weekAppDataMap))
        // Pads to seven bars; a week with more than seven days gets no padding and keeps all its
        // bars.
        for (i in weekBarEntry.first.size until 7) {
            weekBarEntry.first.add(BarEntry(i.toFloat(), 0f))
            weekBarEntry.second.add(BarEntry(i.toFloat(), 0f))
        }


        // daily mapping data
        val mergedViewData = MonitorViewData(
            dailyMonitorTimes,
            dailyScreenTimes,
            dailyAppData,
            dailyBarEntries
        )
        // weekly data append
        mergedViewData.weeklyMonitorTimes.add(weekMonitorTime)
        mergedViewData.weeklyScreenTimes.add(weekScreenTime)
        mergedViewData.weeklyAppData.add(weekAppData)
        mergedViewData.weeklyBarEntries.add(weekBarEntry)

        return mergedViewData
    }

    /** 1분 이상 사용한 앱 중 상위 3개에 이름, 아이콘, 설명을 채운다 */
    suspend fun fillAppDetailsMap(
        weekAppMap: HashMap<String, ChartViewAppData>
    ): ArrayList<ChartViewAppData> {
        val filteredMap = LinkedHashMap<String, ChartViewAppData>()
        for ((key, value) in weekAppMap) {
            // Stats are in milliseconds, so 60_000 keeps apps used for at least one minute.
            if (value.stat >= 60_000L) {
                filteredMap[key] = value
            }
        }
        // Orders the kept entries with ScreenTimeSelector and keeps at most the first three; fewer
        // stay when fewer pass the filter, and none when the map is empty.
        val weekAppMapEntry =
            filteredMap.entries
                .sortedWith(ScreenTimeSelector(8))
                .take(3)
        val weekAppDataArray = ArrayList<ChartViewAppData>()
        for (i in weekAppMapEntry.indices) weekAppDataArray.add(weekAppMapEntry[i].value)
        for (i in weekAppDataArray.indices) {
            // Fills in the label, the icon (loaded on the package repository's dispatcher) and the
            // visible and spoken duration texts on the shared objects themselves.
            weekAppDataArray[i].appName = appNameLoader.getPkgLabelForMyDevice(weekAppDataArray[i].pkgName)
            weekAppDataArray[i].icon =
                withContext(pkgRepository.dispatcher) {
                    pkgRepository.getPkgIcon(DeviceSerial.MY_SERIAL, weekAppDataArray[i].pkgName)
                }
            weekAppDataArray[i].description = ForestUtils.formatDuration(
                context, weekAppDataArray[i]
                    .stat
            )
            weekAppDataArray[i].contentDescription = ForestUtils.formatTimerDuration(
                context, weekAppDataArray[i]
                    .stat
            )
        }
        return weekAppDataArray
    }

    /** 1분 이상 사용한 앱 중 상위 3개에 이름, 아이콘, 설명을 채운다 */
    suspend fun fillAppDetails(weekAppMapEntry: ArrayList<ChartViewAppData>): ArrayList<ChartViewAppData> {
        // Example: stats 30_000, 90_000, 120_000, 200_000 and 61_000 leave four entries after the
        // minute filter, and the three first in ScreenTimeSelector's order are kept.
        val filteredMap = ArrayList<ChartViewAppData>()
        for (i in weekAppMapEntry.indices) {
            if (weekAppMapEntry[i].stat >= 60_000L) {
                filteredMap.add(weekAppMapEntry[i])
            }
        }
        val sortedEntries = filteredMap
            .sortedWith(ScreenTimeSelector(7))
            .take(3)

        // Mutates the original daily objects and returns a new list of at most three of them; days
        // with no app over a minute end up with an empty list.
        for (data in sortedEntries) {
            data.appName = appNameLoader.getPkgLabelForMyDevice(data.pkgName)
            data.icon = withContext(pkgRepository.dispatcher) {
                pkgRepository.getPkgIcon(DeviceSerial.MY_SERIAL, data.pkgName)
            }
            data.description =
                ForestUtils.formatDuration(context, data.stat)
            data.contentDescription =
                ForestUtils.formatTimerDuration(context, data.stat)
        }
        return ArrayList<ChartViewAppData>(sortedEntries)
    }

    companion object {
        /**
         * Does the same as accumulate, as an extension usable without a view model instance: the
         * receiver gains the argument's days and weeks after its own.
         */
        fun MonitorViewData.mergeInto(monitorViewData: MonitorViewData) {
            this.dailyMonitorTimes.also { it.addAll(monitorViewData.dailyMonitorTimes) }
            this.dailyScreenTimes.also { it.addAll(monitorViewData.dailyScreenTimes) }
            this.dailyAppData.also { it.addAll(monitorViewData.dailyAppData) }
            this.dailyBarEntries.also { it.addAll(monitorViewData.dailyBarEntries) }

            this.weeklyMonitorTimes.also { it.addAll(monitorViewData.weeklyMonitorTimes) }
            this.weeklyScreenTimes.also { it.addAll(monitorViewData.weeklyScreenTimes) }
            this.weeklyAppData.also { it.addAll(monitorViewData.weeklyAppData) }
            this.weeklyBarEntries.also { it.addAll(monitorViewData.weeklyBarEntries) }
        }
    }
}

/** This device's current time, as the monitor loads read it. */
fun DeviceTimeProvider.observeCurrentTime() = getCurrentTimeForMyDevice()
