package app.chart2

import android.content.Context
import android.text.format.DateUtils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.apptimer2.CacheDispatcher
import app.apptimer2.UsageHelper
import app.datetime.Moment
import app.pkg.usecase.LocalPkgWithDispatcher
import app.pkg.usecase.PkgLabelUseCase
import app.pkg.usecase.VisiblePkgFlowUseCase
import app.receiver2.AppTaskHandler
import app.tornetix.usecase.SleepingUsageCollector
import app.usage.flow.UsageTimelineUseCase
import app.category2.ForestUtils
import repository.TorneTixFeatureRepository
import repository.UserProfileInfo
import repository.WeeklyReportNotificationRepository

import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.goal.GoalUsageModel
import com.samsung.android.forest.domain.model.pkg.PkgSet
import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel
import com.samsung.android.forest.domain.model.weeklyreport.WeeklyBalancingTimeModel
import com.samsung.android.forest.domain.type.PkgCategoryType
import com.samsung.android.forest.ui.data.chart.ChartViewAppData

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import usermanager.UserManagerWrapper

/**
 * The weekly report: the usage of the reported week (the week before the selected date) and the
 * weeks before it, the goal results of the charted weeks, the sleep balancing of the week, and the
 * weekly report notification setting of the options menu.
 */
@HiltViewModel
class AppUsageChartViewModel @Inject constructor(
    @param:ApplicationContext val context: Context,
    private val usageTimeline: UsageTimelineUseCase,
    /** UsageHelper(usageTimeline, goalRepository): a week's days judged against their goals. */
    private val goalUsage: UsageHelper,
    private val appNameResolver: PkgLabelUseCase,
    private val pkgIconRepository: LocalPkgWithDispatcher,
    private val getUsagePkgUseCase: VisiblePkgFlowUseCase,
    val sleepRepository: TorneTixFeatureRepository,
    private val sleepingUsageCollector: SleepingUsageCollector,
    private val userProfileInfo: UserProfileInfo,
    private val privateProfileChecker: UserManagerWrapper,
    /** The weekly report notification setting and its last sent time. */
    val notificationRepository: WeeklyReportNotificationRepository,
    /** CacheDispatcher(alarmRegistry, alarmScheduler): sets the alarm of a type. */
    val clock: CacheDispatcher,
    /** AppTaskHandler(alarmRegistry, alarmScheduler): cancels the alarm of a type. */
    val appStateStore: AppTaskHandler
) : ViewModel() {

    companion object {
        // Maps a usage duration in milliseconds to a bucket index from 0 to 4.
        fun usageBucket(usageMillis: Int): Int {
            // The DateUtils constants are Long, so widen before comparing. 20 minutes (1,200,000
            // ms) gives 2, exactly 45 minutes gives 4, and zero or negative input gives 0.
            val durationM = usageMillis.toLong()
            if (durationM < DateUtils.MINUTE_IN_MILLIS) return 0
            if (durationM < 15 * DateUtils.MINUTE_IN_MILLIS) return 1
            if (durationM < 30 * DateUtils.MINUTE_IN_MILLIS) return 2
            if (durationM < 45 * DateUtils.MINUTE_IN_MILLIS) return 3
            return 4
        }
    }

    /** The reported week and the weeks around it, newest first: [week after, reported, 3 weeks before]. */
    val weeklyUsageListFlow = MutableStateFlow<List<WeeklyDeviceUsageModel>>(emptyList())

    /** The days of the charted weeks (the reported week and up to 3 before) with their goal results. */
    val goalUsageFlow = MutableStateFlow<List<GoalUsageModel>>(emptyList())

    /** Screen time against time awake in the reported week; null until loaded or without sleep data. */
    val balancingFlow = MutableStateFlow<WeeklyBalancingTimeModel?>(null)

    /** True while the report of the latest week is loading. */
    val loadingSource = MutableStateFlow(false)

    /** Whether a report has been loaded once. */
    var loaded = false

    /** Set when a category was used unusually much in the reported week. */
    var hasUnusualPattern = false
    val unusualPatternFlow = MutableStateFlow(false)

    /** The date whose previous week is reported; the report opens on today's. */
    val selectedDateFlow = MutableStateFlow(Moment.startOfToday())

    val selectedMoment: Moment
        get() = selectedDateFlow.value

    /**
     * null means no range has been chosen yet.
     */
    val mutableSelectedRange: MutableStateFlow<Pair<Int, Int>?> = MutableStateFlow(null)
    val selectedRange: StateFlow<Pair<Int, Int>?> = mutableSelectedRange.asStateFlow()
    val mutableChartAppList: MutableStateFlow<ArrayList<ChartViewAppData>?> = MutableStateFlow(null)
    val chartAppList: StateFlow<ArrayList<ChartViewAppData>?> = mutableChartAppList.asStateFlow()
    val mutableSelectedIndex: MutableStateFlow<Int> = MutableStateFlow(0)
    val selectedIndex: StateFlow<Int> = mutableSelectedIndex.asStateFlow()
    val mutableIsLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = mutableIsLoading.asStateFlow()
    var isInitialized: Boolean = false
    var selectedDate: Moment = Moment.startOfToday()
    /**
     * Starts at midnight today, one week back.
     */
    val mutableStartDate: MutableStateFlow<Moment> = MutableStateFlow(Moment.now(null).withTime(0, 0).plusWeeks(-1))
    /**
     * This is the same MutableStateFlow object, not a read-only view, so a write through either
     * name is seen by both.
     */
    val startDate: MutableStateFlow<Moment> = mutableStartDate
    suspend fun buildChartItems(weeklyUsageModel: WeeklyDeviceUsageModel): ArrayList<ChartViewAppData> {
        // Apps under one minute are dropped before ranking. For 40 s, 90 s, 5 min and 10 min, the
        // result is 10 min, 5 min, 90 s.
        val topComparators = weeklyUsageModel.appUsageMap.values.filter { it.screenTime >= DateUtils.MINUTE_IN_MILLIS }
        val topApps = topComparators.sortedByDescending { it.screenTime }.take(3)
        val result = topApps.map { appUsage ->
            ChartViewAppData(appUsage.pkgName, appUsage.screenTime).apply {
                appName = appNameResolver.getPkgLabelForMyDevice(appUsage.pkgName)
                val serial = DeviceSerial.MY_SERIAL
                // Icons load one at a time on the use case's dispatcher, because the suspend call
                // runs inside a non-concurrent map.
                icon = withContext(pkgIconRepository.dispatcher) { pkgIconRepository.getPkgIcon(serial, appUsage.pkgName) }
                description = ForestUtils.formatDuration(context, appUsage.screenTime)
                contentDescription = ForestUtils.formatTimerDuration(context, appUsage.screenTime)
            }
        }
        return ArrayList(result)
    }

    suspend fun buildCategoryChartItems(weeklyUsageModels: List<WeeklyDeviceUsageModel>, category: PkgCategoryType): List<ChartViewAppData> {
        // first() takes only the current package set, so later category changes do not reach this
        // result.
        val pkgSet: PkgSet = getUsagePkgUseCase.visiblePkgsForMyDevice().first()
        val categoryPackages = pkgSet.getPkgNamesByCategory(category).toSet()
        val image = weeklyUsageModels[1].appUsageMap.values.filter { it.screenTime >= DateUtils.MINUTE_IN_MILLIS }
        val objectsOne = image.filter { it.pkgName in categoryPackages }.sortedByDescending { it.screenTime }.take(3)
        return objectsOne.map { appUsage ->
            ChartViewAppData(appUsage.pkgName, appUsage.screenTime).apply {
                appName = appNameResolver.getPkgLabelForMyDevice(appUsage.pkgName)
                val serial = DeviceSerial.MY_SERIAL
                icon = withContext(pkgIconRepository.dispatcher) { pkgIconRepository.getPkgIcon(serial, appUsage.pkgName) }
                description = ForestUtils.formatDuration(context, appUsage.screenTime)
            }
        }
    }

    /** Guest users, work profiles and private profiles get no per-app sections. */
    fun isRestrictedProfile(): Boolean =
        userProfileInfo.isGuestUser() || userProfileInfo.isManagedProfile() || privateProfileChecker.userManagerRepository.isPrivateProfile()

    /** The days of the week starting [weekStart] with their goal results. */
    fun observeWeeklyGoals(weekStart: Moment): Flow<List<GoalUsageModel>> = goalUsage.createSummaryState(weekStart)

    /** Loads the screen time chart (goal results) and the sleep balancing of the week holding [date]. */
    fun getScreenTimeData(date: Moment) {
        viewModelScope.launch(block = FragmentData(this, date, null, 1))
        viewModelScope.launch(block = FragmentData(this, date, null, 2))
    }

    /** Loads the weekly usage (screen time, most used apps, peak time, unusual pattern) around the week holding [date]. */
    fun getPeakTimeByCategoryData(date: Moment) {
        viewModelScope.launch(block = FragmentData(this, date, null, 0))
    }

    /** The usage of the week holding [date], of the week after it and of the 3 weeks before it. */
    suspend fun loadWeeklyUsage(date: Moment) {
        val weekStart = date.startOfWeek()
        weeklyUsageListFlow.value = (-1..3).map { usageTimeline.observeUsageOn(weekStart.plusWeeks(-it)).first() }
        loaded = true
        loadingSource.value = false
    }

    /**
     * The goal results of the 7 days of the week holding [date] and of the 3 weeks before it,
     * newest first; days without kept usage count as unused days without a goal.
     */
    suspend fun loadGoalUsage(date: Moment) {
        val weekStart = date.startOfWeek()
        goalUsageFlow.value = (0..3).flatMap { back ->
            val start = weekStart.plusWeeks(-back)
            val known = observeWeeklyGoals(start).first()
            (0 until 7).map { day ->
                val dayStart = start.plusDays(day)
                known.firstOrNull { it.date.isSameDay(dayStart) } ?: GoalUsageModel(dayStart)
            }
        }.sortedByDescending { it.date.toEpochMillisInstant() }
    }

    /**
     * Screen-on time against time awake (the week less its sleep) over the week holding [date]; a
     * week with no sleep recorded counts as 7 full days awake.
     */
    suspend fun loadBalancing(date: Moment) {
        if (!sleepRepository.isFeatureSupported() || !sleepRepository.isFeatureDeviceSupported()) return
        val start = Moment.withTime(date.startOfWeek(), 0, 0)
        val end = Moment.withTime(date.plusWeeks(1).startOfWeek(), 0, 0)
        val total = end.toEpochMillisInstant() - start.toEpochMillisInstant()
        val usage = sleepingUsageCollector.collectSleepingRanges(start, end)
        val screenOn = usage.screenRanges.sumOf { it.millisBetween() }
        val awake = usage.calculationRanges.sumOf { it.millisBetween() }
        balancingFlow.value = WeeklyBalancingTimeModel(screenOn.toInt(), if (awake == total) DateUtils.DAY_IN_MILLIS * 7 else awake)
    }
}
