/*
 * Runs as an Android JobService that, each time the scheduler starts it, gathers yesterday's
 * device usage, weekly report figures and current feature settings, and writes each one as a
 * status log entry on screen-specific loggers. onStartJob first works out whether the user is a
 * guest, managed or private profile and stores that in isRestrictedProfile. It then launches one
 * coroutine on the injected scope that calls the daily, weekly and all-status reporters in that
 * order and calls jobFinished at the end. The restricted flag, set before the launch, gates the
 * sleep balance and peak category logs, and onDestroy cancels the stored job.
 */
package com.samsung.android.forest.service

import android.app.job.JobParameters
import app.apptimer2.MultiPurposeAdapter
import app.apptimer2.UsageHelper
import app.bridge.AppBridge
import app.category2.ForestUtils
import app.tornetix.usecase.IsVolumeSupportedUseCase
import app.tornetix.usecase.VolumeRepositoryHolder2
import app.tornetix.usecase.VolumeRepositoryHolder3
import app.datetime.Moment
import app.forest.usecase.InAppSettingsUseCase
import app.forest.usecase.MdeStateUseCase
import app.logging2.LogHelper
import app.logging2.Logger2
import app.pkg.usecase.GetPkgCategoryUseCase
import timerholder.AppTimerUseCaseHolder
import app.report.ActiveWidgetComponentUseCase
import app.report.RepositoryAdapter
import repository.GoalRepository
import repository.TorneTixFeatureRepository
import repository.UserProfileInfo
import repository.WidgetSettingRepository
import repository.MinorModeRepository
import app.tornetix.usecase.SleepingUsageCollector
import app.screens.AppTimersScreen
import app.screens.DashboardScreen
import app.screens.GoalStatuses
import app.screens.SettingsScreen
import app.screens.VolumeMonitorEvents
import app.screens.WeeklyReportScreen
import app.screens.WidgetSettingsScreen
import app.timer.GetAppTimerListUseCase
import app.usage.flow.DeviceState
import app.usage.flow.UsageStore
import usermanager.UserManagerWrapper
import app.permission.WidgetType
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.model.usage.WeeklyCategoryUsageModel
import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel
import com.samsung.android.forest.domain.type.GoalResultType
import com.samsung.android.forest.domain.type.PkgCategoryType
import com.samsung.android.forest.domain.type.VolumeSupportType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AndroidEntryPoint
class WeeklySaJobService : Hilt_WeeklySaJobService() {

    @Inject lateinit var scope: CoroutineScope

    /**
     * Set in onStartJob before the coroutine starts; true for a guest, managed or private profile,
     * and then the sleep balance and peak category entries are not logged.
     */
    private var isRestrictedProfile = false
    /**
     * Holds the running report coroutine so onDestroy can cancel it; each onStartJob replaces it.
     */
    private var job: Job? = null

    @Inject lateinit var getDailyUsageDataUseCase : UsageStore
    @Inject lateinit var getAllWeeklyUsageDataUseCase : DeviceState
    @Inject lateinit var isVolumeSupportedUseCase: IsVolumeSupportedUseCase
    @Inject lateinit var isVolumeOnboardingStateUseCase : VolumeRepositoryHolder3
    @Inject lateinit var isVolumeMonitorLoudUseCase : VolumeRepositoryHolder2
    @Inject lateinit var getAllAppTimersUseCase: GetAppTimerListUseCase
    @Inject lateinit var getTodayGoalUseCase: AppBridge
    @Inject lateinit var getWeeklyGoalsUsageUseCase: UsageHelper
    @Inject lateinit var isMdeRegisteredUseCase: MdeStateUseCase
    @Inject lateinit var isAppIconEnabledUseCase: GetPkgCategoryUseCase
    @Inject lateinit var isAvailableSpcPinUseCase : MinorModeRepository
    @Inject lateinit var getPinUseCase : InAppSettingsUseCase
    @Inject lateinit var isSleepSupportedUseCase : MultiPurposeAdapter
    @Inject lateinit var getWeeklySleepDataUseCase : SleepingUsageCollector
    @Inject lateinit var isActiveWidgetComponentUseCase : ActiveWidgetComponentUseCase
    @Inject lateinit var getAllWidgetSettingUseCase : RepositoryAdapter

    /**
     * Same AppBridge type as getTodayGoalUseCase, but here its delegate is cast to
     * UserProfileInfo, while reportGoalStatus casts the other field's delegate to GoalRepository.
     */
    @Inject lateinit var isGuestUserUseCase : AppBridge

    @Inject lateinit var isManagedProfileUseCase : AppTimerUseCaseHolder

    @Inject lateinit var isSecureFolderUseCase : UserManagerWrapper


    /**
     * Returns true to tell the scheduler the work goes on in the coroutine; jobFinished is called
     * with reschedule false, so a failed run is not retried by the scheduler.
     */
    override fun onStartJob(jobParameters: JobParameters): Boolean {
        LogHelper.infoTagged(TAG, "SA Log Job started")

        // Uses the non-short-circuit or, so all three profile checks run even when an earlier one
        // is already true.
        isRestrictedProfile =
            (isGuestUserUseCase.delegate as UserProfileInfo).isGuestUser() or
                (isManagedProfileUseCase.repository as UserProfileInfo).isManagedProfile() or
                isSecureFolderUseCase.userManagerRepository.isPrivateProfile()

        // The steps run in sequence. An early return inside the weekly report still lets
        // reportAllStatus run, and jobFinished is called even when a step throws.
        job = scope.launch {
            try {
                reportDailyUsageStatus()
                reportWeeklyReportStatus()
                reportAllStatus()
            } finally {
                jobFinished(jobParameters, false)
            }
        }
        return true
    }

    /**
     * Returning true asks the scheduler to reschedule when it stops the job early; the coroutine
     * is not cancelled here, only in onDestroy.
     */
    override fun onStopJob(jobParameters: JobParameters): Boolean {
        LogHelper.infoTagged(TAG, "SA Log Job stopped")
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the remaining report steps at their next suspension point, and the
        // finally block in onStartJob still calls jobFinished.
        job?.cancel()
    }

    /**
     * Logs whether any widget component is active, then one transparency value per saved widget:
     * screen-time glance and component widgets go to one log, app-timer ones to the other, and any
     * other type only produces a warning. Two widgets of the same kind give two entries.
     */
    private suspend fun reportWidgetStatus() {
        WidgetSettingsScreen.usingWidgetStatus.insertBooleanStatusLog(isActiveWidgetComponentUseCase.observe().first())

        val widgets = (getAllWidgetSettingUseCase.repository as WidgetSettingRepository).getAll()
        widgets.forEach {
            when (it.getWidgetType()) {
                WidgetType.GLANCE_WIDGET_SCREEN_TIME,
                WidgetType.WIDGET_COMPONENT_SCREEN_TIME ->
                    WidgetSettingsScreen.screenTimeWidgetTransparencyStatus.insertStatusLog(it.alpha.toString())

                WidgetType.GLANCE_WIDGET_APP_TIMER,
                WidgetType.WIDGET_COMPONENT_APP_TIMER ->
                    WidgetSettingsScreen.appTimerWidgetTransparencyStatus.insertStatusLog(it.alpha.toString())

                else -> LogHelper.warnTagged(TAG, "unknown widget component: ${it.componentName}")
            }
        }
        LogHelper.debugTagged(TAG, "reportWidgetStatus")

    }

    /**
     * Runs the setting-style reports in a fixed order; an exception in any step skips the rest and
     * reaches the finally block in onStartJob.
     */
    private suspend fun reportAllStatus() {
        DashboardScreen.installAppIconStatus.insertBooleanStatusLog(isAppIconEnabledUseCase.pkgInfoRepository.isAppIconEnabled())
        LogHelper.debugTagged(TAG, "reportAppIconStatus")
        reportWidgetStatus()
        reportVolumeMonitorStatus()
        reportGoalStatus()
        reportAppTimerStatus()
        reportSpcPinStatus()
        reportMdeStatus()
    }

    private suspend fun reportWeeklyReportStatus() {
        LogHelper.debugTagged(TAG, "reportWeeklyReportStatus")
        // foo is the start of yesterday; the goal summary is requested for that day.
        val foo = Moment.startOfToday().plusDays(-1)

        val thisWeekList = getAllWeeklyUsageDataUseCase.getAllDeviceWeeklyUsageFlow().first()
        // With no weekly data nothing more is logged here, including the sleep and category
        // statistics.
        if (thisWeekList.isEmpty()) return
        // The first element is taken as the current week; reportCategoryUsageRatios treats the
        // remaining elements as earlier weeks.
        val thisWeek = thisWeekList.first()
        var avgUseTime = 0
        var useDayNum = 0
        // Sums screen time over every day but counts only days with positive time, so unused days
        // do not lower the average: 3h, 0 and 1h give 4h over 2 days, an average of 2h.
        thisWeek.dailyDeviceUsages.forEach {
            avgUseTime += it.screenTime
            if (it.screenTime > DEFAULT_VALUE) useDayNum++
        }

        if (useDayNum > DEFAULT_VALUE) avgUseTime /= useDayNum
        else avgUseTime = DEFAULT_VALUE

        val weeklyGoals = getWeeklyGoalsUsageUseCase.createSummaryState(foo).first()
        var goalOkNum = 0
        weeklyGoals.forEach {
            if (it.goalResult == GoalResultType.SUCCESS) goalOkNum ++
        }

        // Logged as successes and average minutes: 3 successes and 7,200,000 ms give "3_120".
        WeeklyReportScreen.weeklyReportStatus.insertStatusLog("${goalOkNum}_${avgUseTime/60000}")
        // A failure in the sleep report returns before the category reports run; failures in the
        // category reports are only logged.
        try {
            reportSleepStatus()
        } catch (e:Exception) {
            LogHelper.error(e.message)
            return
        }

        try {
            reportTopCategoryUsage(thisWeek)
            reportCategoryUsageRatios(thisWeekList)

        } catch (e:Exception) {
            LogHelper.error(e.message)
        }
    }

    private suspend fun reportDailyUsageStatus() {
        LogHelper.infoTagged(TAG, "++ reportUsageDataStatus")
        val foo = Moment.startOfToday().plusDays(-1)
        // The cast makes any other model type throw, which ends the remaining report steps of this
        // run.
        val usageDaily = getDailyUsageDataUseCase.usageFlowForMySerial(foo).first() as DailyDeviceUsageModel

        DashboardScreen.screenTimeStatus.insertStatusLog(usageDaily.screenTime.toString())

        DashboardScreen.notificationsStatus.insertStatusLog(usageDaily.notiCount.toString())

        DashboardScreen.unlocksStatus.insertStatusLog(usageDaily.unlockCount.toString())
    }

    private suspend fun reportAppTimerStatus() {
        LogHelper.debugTagged(TAG, "reportAppTimerStatus")
        val appTimers = getAllAppTimersUseCase.getAppTimerList().first()
        // Builds the count, then per timer "/" plus the package name followed by each enabled
        // schedule as " #id: limit_days) ", ending with "/"; two timers with no enabled schedules
        // give "2/a/b/".
        val list = buildString {
            append(appTimers.size)
            appTimers.forEach {
                append("$SPACE${it.appTimer.pkgName}")
                it.schedules.forEach { schedule ->
                    if (schedule.enabled) {
                        append(" #${schedule.id}: ${schedule.timeLimit}_${schedule.enabledDays}) ")
                    }
                }
            }
            append(SPACE)
        }
        // Nothing is logged when there are no timers, though "0/" is still built.
        if (appTimers.isNotEmpty()) {
            AppTimersScreen.usingAppsStatus.insertStatusLog(list)
        }
    }

    private suspend fun reportSleepStatus() {

        if (isRestrictedProfile) {
            return
        }

        val sleepRepository = isSleepSupportedUseCase.repository as TorneTixFeatureRepository
        if (!sleepRepository.isFeatureSupported() || !sleepRepository.isFeatureDeviceSupported()) {
            return
        }

        val foo = Moment.startOfToday().plusDays(-1)
        // Covers the seven days ending yesterday: from six days before yesterday up to the start
        // of today.
        val thisWeek = getWeeklySleepDataUseCase.collectSleepingRanges(foo.plusDays(-6), foo.plusDays(1))

        // Both totals are divided by 7 to get daily averages, and sleep is the calculation-range
        // average minus the screen average: totals of 56h and 7h give 1h usage and 8h - 1h = 7h
        // sleep.
        val weeklyUsageTime = (thisWeek.screenRanges.sumOf { it.toMillis() } /7).toInt()
        val weeklySleepTime = (thisWeek.calculationRanges.sumOf { it.toMillis() } /7 - weeklyUsageTime).toInt()

        val usageStr = ForestUtils.formatDuration(this, weeklyUsageTime)
        val sleepStr = ForestUtils.formatDuration(this, weeklySleepTime)

        WeeklyReportScreen.balancingTimeStatus.insertStatusLog("$usageStr/$sleepStr")
    }

    private suspend  fun reportGoalStatus() {
        LogHelper.debugTagged(TAG, "reportGoalStatus")
        // Looks up the goal for midnight today; a null first value gives 0.
        val localTime = (getTodayGoalUseCase.delegate as GoalRepository).getGoal(Moment.startOfToday().withTime(0, 0))
        val todayScrGoal = localTime.first()?.targetTime ?: 0L
        // Clamps a negative target to 0 before logging.
        val todayScrGoalbyMin = max(todayScrGoal, 0L)
        GoalStatuses.goalScreenTimeGoalStatus.insertStatusLog(todayScrGoalbyMin.toString())
        Logger2.info(TAG, "todayScrGoal=$todayScrGoalbyMin")
    }

    private suspend fun reportMdeStatus() {
        LogHelper.debugTagged(TAG, "reportMdeStatus")
        val isMdeRegistered = isMdeRegisteredUseCase.mdeStateRepository.isMdeRegistered().first()
        SettingsScreen.saveAppDataStatus.insertBooleanStatusLog(isMdeRegistered)
    }

    private fun reportTopCategoryUsage(thisWeek: WeeklyDeviceUsageModel) {
        // Picks the category with the largest weekly screen time; it is logged as key_duration
        // only when that time is positive and the profile is not restricted.
        val topWeekUsage = thisWeek.categoryUsageMap.values.maxByOrNull { it.screenTime }
        if (topWeekUsage?.screenTime?: 0 > 0 && !isRestrictedProfile) {
            topWeekUsage?.let {
                val sendString =
                    topWeekUsage.categoryType.key + "_" + ForestUtils.formatDuration(this, it.screenTime)
                WeeklyReportScreen.peakTimeStatus.insertStatusLog(sendString)
            }
        }
    }

    private suspend fun reportSpcPinStatus() {
        // The PIN status is logged only when isAvailableSpcPin returns false; a null or empty PIN
        // logs false.
        if (!isAvailableSpcPinUseCase.isAvailableSpcPin()) {
            SettingsScreen.setPinStatus.insertBooleanStatusLog(!getPinUseCase.repository.getPin().isNullOrEmpty())
        }
    }

    /**
     * Flags categories whose screen time this week is above 120% of their average over earlier
     * weeks and at least 1,800,000 ms, then logs the largest one. Needs at least two weeks, with
     * this week first.
     */
    private fun reportCategoryUsageRatios(weeklyData : List<WeeklyDeviceUsageModel>) {
        var response: List<Pair<PkgCategoryType, Int>>? = null

        val weeks: Int = weeklyData.size
        if (weeks > 1) {
            // Same filter for this week's and the earlier weeks' category usage
            val isCountedCategory: (Map.Entry<PkgCategoryType, WeeklyCategoryUsageModel>) -> Boolean =
                { entry -> entry.key.key.isNotEmpty() }
            val thisWeekUsageMap: Map<PkgCategoryType, WeeklyCategoryUsageModel> =
                weeklyData.first().categoryUsageMap
            val categoryWithUse: Map<PkgCategoryType, Int> = thisWeekUsageMap
                .filter(isCountedCategory)
                .mapValues { entry -> entry.value.screenTime }

            // Stops when no counted category has an entry this week.
            if (categoryWithUse.isEmpty()) {
                return
            }
            val weeklyRatios: List<Map<PkgCategoryType, WeeklyCategoryUsageModel>> =
                weeklyData.filterIndexed { i, month -> i != 0 }
                    .map {
                        it.categoryUsageMap.filter(isCountedCategory)
                    }
            val weeklyRatioList = mutableListOf<Map.Entry<PkgCategoryType, WeeklyCategoryUsageModel>>()
            weeklyRatios.forEach {
                weeklyRatioList.addAll(it.entries)
            }
            // Groups the earlier weeks' entries by category, so each key holds one entry per
            // earlier week in which it appeared.
            val compareMap = weeklyRatioList.groupBy( keySelector = { it.key}, valueTransform = { it })

            // 120% of the average weekly screen time of the weeks with usage
            val categoryWithRatio = compareMap.mapValues { weeklyData ->
                val screenTimeSum = weeklyData.value.sumOf { it.value.screenTime }
                // Counts only earlier weeks with positive time, so zero weeks do not lower the
                // average: 3,600,000 and 0 ms give an average of 3,600,000 and a threshold of
                // 4,320,000.
                val weeks = weeklyData.value.count { it.value.screenTime > 0 }
                val screenTimeAvg = if (weeks > 0) screenTimeSum / weeks else 0
                if (screenTimeAvg > 0 && screenTimeSum > 0) 1.2f * screenTimeAvg else 0f
            }
            val abnormalCategories = LinkedHashMap<PkgCategoryType, Int>()
            categoryWithUse.entries.forEach {
                val threshold = categoryWithRatio[it.key]
                // A category absent from earlier weeks has no threshold and is never flagged;
                // 5,000,000 ms against a threshold of 4,320,000 qualifies, being also above
                // 1,800,000.
                if (threshold != null && it.value > threshold && threshold > 0) {
                    if (it.value >= 1800000) {
                        abnormalCategories[it.key] = it.value
                    }
                }
            }

            if (abnormalCategories.isNotEmpty()) {
                response = abnormalCategories.entries.map { Pair(it.key, it.value) }
                // Sorts by screen time, largest first, so index 0 is the top category; sortedWith
                // is stable, so ties keep their insertion order.
                response = response.sortedWith(comparator = Comparator { o1, o2 -> o2.second - o1.second })
            }

            if (!response.isNullOrEmpty()) {
                val topCategory = response[0].first.key
                val topScrTime =
                    ForestUtils.formatDuration(this, response[0].second)
                val sendString = topCategory+"_$topScrTime"
                WeeklyReportScreen.unusualPatternStatus.insertStatusLog(sendString)
            }
        }
    }

    /**
     * Logs whether the volume monitor is loud and whether it is on, if it is supported.
     */
    private suspend fun reportVolumeMonitorStatus() {
        // When unsupported, only the debug line is written and both volume statuses are skipped.
        if (!isVolumeSupportedUseCase.checkVolumeSupported(VolumeSupportType.VolumeMonitor)) {
            LogHelper.debugTagged(TAG, "reportVolumeMonitorStatus")
            return
        }
        DashboardScreen.headphonesLevelStatus.insertBooleanStatusLog(isVolumeMonitorLoudUseCase.volumeRepository.isVolumeMonitorLoud())
        VolumeMonitorEvents.volumeMonitorStatus.insertBooleanStatusLog(isVolumeOnboardingStateUseCase.volumeRepository.isVolumeMonitorOn())
        LogHelper.debugTagged(TAG, "reportVolumeMonitorStatus")
    }

    companion object {
        private const val TAG = "WeeklySaJobService"
        /**
         * Serves as both the used-day threshold and the fallback average in the weekly report.
         */
        const val DEFAULT_VALUE = 0
        /**
         * A slash separator in the app timer string, despite its name.
         */
        const val SPACE = "/"
    }
}
