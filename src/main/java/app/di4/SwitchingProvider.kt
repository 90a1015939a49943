/*
 * Builds one screen's view model each time get() is called, chosen by an integer id. The id is the
 * index of the view model's class in VIEW_MODELS, and get() switches over it. Each branch builds
 * its view model from repositories read through the app component's providers and helper objects
 * from the component's create*() methods or the private create* helpers here. Screens that keep
 * saved state also take the view-model component's handle. The private getters re-read their
 * providers on each access, so one branch may call the same provider several times, and an id with
 * no branch throws AssertionError.
 */
package app.di4

import android.content.Context
import app.coroutines3.GoalLimitHoursCalculator
import app.coroutines3.GoalNearLimitCheck
import app.coroutines3.WeeklyGoalFailureChecker
import app.forest.usecase.PackageReplaceUseCase
import app.pkg.usecase.GetPkgSizeUseCase
import app.settings2.RepositoryHolder
import app.settings2.RepositoryWrapper
import app.timer.MinRemainedTimeUseCase
import app.timer.TopUsageInsightUseCase
import app.tornetix.usecase.MonthlyLoudLevelUseCase
import app.tornetix.usecase.ScreenTimeMajorUseCase
import app.tornetix.usecase.ScreenTimeMinimalUseCase
import app.usage.flow.InsightComparisonUseCase
import app.util2.SharedState
import insight.InsightViewModel
import repository.UsageEventRepository
import app.activity.AppTimerSelectViewModel
import app.apptimer2.CacheDispatcher
import app.category.UsageSummaryViewModel
import app.chart.ExcludedPkgsViewModel
import app.chart.MonitorTypeViewModel
import app.chart.OnboardingChecker
import app.chart.VolumeMonitorViewModel
import app.chart2.AppUsageChartViewModel
import app.dashboard.ChartDataMapper
import app.dashboard.DateTabStateFactory
import app.dashboard.HomeScreenTimeViewModel
import app.dashboard.PkgUsageViewModel
import app.dashboard.ScreenInfoProvider
import app.dashboard.SubUsageEntryFactory
import app.dashboard.UsageItemFactory
import app.dashboard.UsageReportBuilder
import app.dashboard.UsageSummaryBuilder
import app.dashboard.UsageViewModel
import app.dashboard.WeeklyUsageCollector
import app.goal.GoalUsageViewModel
import app.goal.StatsViewModel
import app.goal.TodayGoalUsageSource
import app.image.loader.LoaderFactory
import app.name.AppNameProvider
import app.pkg.usecase.GetPkgCategoryUseCase
import app.pkg.usecase.VisiblePkgFlowUseCase
import app.receiver2.AppTaskHandler
import app.timer.UsageSourceHolder
import app.tornetix.usecase.SleepingUsageCollector
import app.tracking.AppUpdateUseCase
import app.usage.calc.UsageTimeBuckets
import app.usage.flow.DailyUsageHistory
import app.usage.flow.DeviceState
import repository.AlarmScheduler
import repository.DrivingEventRepository
import repository.GoalRepository
import repository.SamsungAccountRepository
import repository.TorneTixFeatureRepository
import repository.VelmelinStateProvider
import repository.VolumeMonitorRepository
import repository.WalkingEventRepository
import repository.WeeklyReportNotificationRepository
import repository.WidgetSettingRepository
import usermanager.UserManagerWrapper
import androidx.lifecycle.ViewModel
import app.apptimer.AppTimerSelectionViewModel
import app.apptimer.MidnightAlarmViewModel
import app.apptimer.AppTimerUsageViewModel
import app.apptimer.AppTimerViewModel
import app.apptimer2.MultiPurposeAdapter
import app.pkg.usecase.GetPkgInfoUseCase
import app.pkg.usecase.LocalPkgWithDispatcher
import app.timer.AppTimerSuggestionSource
import kotlinx.coroutines.Dispatchers
import repository.DeviceRepository
import repository.ExcludedPackagesProvider
import repository.PackageStateManager
import repository.PkgCacheRepository
import repository.UserProfileInfo
import app.apptimer2.UsageHelper
import app.category.PackageUsageViewModel
import app.pkg.usecase.GetAllPkgUseCase
import app.service.ServiceHub
import app.timer.AppTimerQueryUseCase
import app.timer.GetAppTimerUsageUseCase
import com.samsung.android.forest.ui.settings.password.PasswordBackUpViewModel
import insight.InsightSourcesViewModel
import insight.SummaryBuilder
import app.restriction2.AppRatingEligibility
import app.restriction2.MinorModeChecker
import app.restriction2.RestrictionHolder
import repository.MinorModeRepository
import javax.inject.Provider
import repository.AppTimerRepository
import repository.AppTimerWidgetRepository
import repository.SettingsRepository
import widget.SetWidgetAppTimerIdUseCase
import app.home.HomeViewModel
import app.forest.account.AccountSyncViewModel
import app.forest.account.PinViewModel
import app.forest.account.PinStateUseCase
import app.forest.account.ExcludedAppsViewModel
import app.forest.account.MinorModeUseCase
import app.forest.account.PackageStateUseCase
import app.forest.account.AccountViewModel
import app.forest.account.DummyEventsViewModel
import app.forest.account.ConsentViewModel
import app.forest.account.TestDataViewModel
import app.goal.GoalRecordWriter
import app.goal.UsageDataHelper
import app.usage.flow.SetDummyUsageCreatedUseCase
import repository.PkgCategoryRepository
import app.tornetix.usecase.VolumeRepositoryHolder
import app.tornetix.usecase.VolumeRepositoryHolder3
import app.tornetix.usecase.WeeklyVolumeUseCase
import app.forest.usecase.PinUseCase
import app.feature.FeatureFlagUseCase
import app.apptimer2.ProxyDispatcher
import data.repository.ServerConfigurer
import device.push.DevicePushTokenReader
import kotlinx.coroutines.CoroutineScope
import repository.ConsentRepository
import repository.DataConnectionRepository
import repository.MdeRegistrationRepository
import app.widget2.WidgetSettingsViewModel

/**
 * Builds the view model with index [id] of [VIEW_MODELS], new on every get(), from the app
 * component's bindings and the view-model component's saved state.
 */
class SwitchingProvider(
    private val appComponent: AppComponent,
    private val viewModelComponent: ViewModelFactoryImpl,
    private val id: Int,
) : Provider<ViewModel> {

    /**
     * Taken from the app component's module on each access.
     */
    private val context: Context
        get() = appComponent.appModule.context

    /**
     * Read from appTimerRepositoryProvider on every access. Branches such as id 5 touch it twice:
     * directly for ServiceHub, and again inside createAppTimerUsage().
     */
    private val appTimerRepository: AppTimerRepository
        get() = appComponent.appTimerRepositoryProvider.get() as AppTimerRepository

    /**
     * Branch n must build VIEW_MODELS[n]; for example, id 13 builds AppUsageChartViewModel, the
     * fourteenth entry. The branches run from 0 to 30, matching the 31 classes in the array, so id
     * 31 or any negative id reaches the else.
     */
    override fun get(): ViewModel = when (id) {
        // Takes the saved-state handle, plus a ServiceHub and a query use case over the same app
        // timer repository. It also takes the widget-package SetWidgetAppTimerIdUseCase over the
        // widget repository and the PIN check from createPinCheck().
        0 -> AppTimerSelectionViewModel(
            context, viewModelComponent.handle, ServiceHub(appTimerRepository),
            createAppTimerUsage(), SetWidgetAppTimerIdUseCase(
                appComponent.appTimerWidgetRepositoryProvider.get() as AppTimerWidgetRepository
            ),
            appComponent.createRecordManager(), appComponent.createLeaseSource(), appComponent.createCatalogLoader(),
            AppTimerQueryUseCase(appTimerRepository),
            appComponent.settingsRepositoryProvider.get() as SettingsRepository, createPinCheck()
        )
        // Uses the same helper set as the selection screen (catalog loader, PIN check, ServiceHub,
        // timer usage), plus a summary builder, a backup task and a snapshot builder.
        1 -> MidnightAlarmViewModel(
            appComponent.createCatalogLoader(), createPinCheck(), ServiceHub(appTimerRepository), createAppTimerUsage(),
            SummaryBuilder(context, appComponent.createLeaseSource()), appComponent.createBackupTask(),
            appComponent.createSnapshotBuilder()
        )
        // Needs only the settings repository.
        2 -> PasswordBackUpViewModel(appComponent.settingsRepositoryProvider.get() as SettingsRepository)
        // Built from the context, GetAllPkgUseCase and a lease source.
        3 -> PackageUsageViewModel(
            context, appComponent.getAllPkgUseCaseProvider.get() as GetAllPkgUseCase, appComponent.createLeaseSource()
        )
        // Fetches the minor-mode repository once and hands it to four wrappers. MinorModeChecker
        // is constructed twice, so the view model gets two distinct checkers over the same
        // repository.
        4 -> (appComponent.minorModeRepositoryProvider.get() as MinorModeRepository).let {
            // The usage store comes from the component's createUsageStore().
            InsightSourcesViewModel(
                context, RestrictionHolder(it), AppRatingEligibility(it), MinorModeChecker(it), MinorModeChecker(it),
                appComponent.createUsageStore()
            )
        }
        // The only timer screen here that also takes the user profile and the device repository.
        // GetPkgInfoUseCase wraps the package state manager read from the component.
        5 -> AppTimerUsageViewModel(
            context, viewModelComponent.handle, createAppTimerUsage(),
            appComponent.userProfileInfoProvider.get() as UserProfileInfo,
            GetPkgInfoUseCase(appComponent.packageStateManagerProvider.get() as PackageStateManager),
            appComponent.createRecordManager(), SummaryBuilder(context, appComponent.createLeaseSource()),
            ServiceHub(appTimerRepository), createPinCheck(), appComponent.createBackupTask(),
            appComponent.createSnapshotBuilder(), appComponent.deviceRepositoryProvider.get() as DeviceRepository
        )
        // LocalPkgWithDispatcher is built inline here with the same arguments that
        // createPkgIcons() uses.
        6 -> AppTimerViewModel(
            context, createAppTimerUsage(), appComponent.createLeaseSource(),
            LocalPkgWithDispatcher(appComponent.pkgCacheRepositoryProvider.get() as PkgCacheRepository, Dispatchers.IO),
            createSuggestionSource(),
            // Kept by the view model but never read.
            MultiPurposeAdapter(), SummaryBuilder(context, appComponent.createLeaseSource())
        )
        // Runs on Dispatchers.Default. The weekly collector is assembled from sub-usage entries,
        // usage items and a new ChartDataMapper, all built fresh for this view model.
        7 -> HomeScreenTimeViewModel(
            viewModelComponent.handle, Dispatchers.Default, appComponent.createFileProbe(), DateTabStateFactory(),
            createDailyHistory(), WeeklyUsageCollector(createSubUsageEntries(), createUsageItems(), ChartDataMapper()),
            ScreenInfoProvider(context, 0)
        )
        // Builds the app-dashboard UsageViewModel, not insight.UsageViewModel at id 27. Its report
        // builder takes the same three parts as the weekly collector of id 7, and its daily
        // history is wrapped in a DeviceState.
        8 -> UsageViewModel(
            viewModelComponent.handle, appComponent.createFileProbe(), DateTabStateFactory(), context, Dispatchers.Default,
            DeviceState(createDailyHistory()), UsageReportBuilder(createSubUsageEntries(), createUsageItems(), ChartDataMapper()),
            AppNameProvider(context, appComponent.createLeaseSource()), ScreenInfoProvider(context, 0),
            UsageSourceHolder(appComponent.createLeaseHandler()), appTimerRepository
        )
        // Takes the saved-state handle, the Default dispatcher, a clock and a state machine, the
        // visible-package use case, icons and sub-usage entries.
        9 -> PkgUsageViewModel(
            viewModelComponent.handle, Dispatchers.Default, context, appComponent.createClock(), appComponent.createStateMachine(),
            visiblePkgs, createPkgIcons(), createSubUsageEntries()
        )
        // Built from today's goal usage, the daily history and the goal repository.
        10 -> GoalUsageViewModel(createTodayGoalUsage(), createDailyHistory(), goalRepository)
        // Reads only today's goal usage.
        11 -> StatsViewModel(createTodayGoalUsage())
        // Combines a lease handler, a lease source and the icon helper.
        12 -> UsageSummaryViewModel(context, appComponent.createLeaseHandler(), appComponent.createLeaseSource(), createPkgIcons())
        // The values are held in locals so that one instance reaches every argument that needs it.
        // Calling the providers again would fetch them a second time.
        13 -> {
            // Shared by the view model and its UsageHelper.
            val timeline = appComponent.createClock()
            // Shared by the view model and the sleeping usage collector.
            val sleepRepository = appComponent.torneTixFeatureRepositoryProvider.get() as TorneTixFeatureRepository
            // Passed directly and also wrapped in a UserManagerWrapper.
            val userProfileInfo = appComponent.userProfileInfoProvider.get() as UserProfileInfo
            // Shared by the CacheDispatcher and the AppTaskHandler built below.
            val alarms = appComponent.createResultPipeline()
            // Goes to the same two objects as the result pipeline.
            val alarmScheduler = appComponent.alarmSchedulerProvider.get() as AlarmScheduler
            // visiblePkgs is read twice in this call, once for the view model and once for the
            // collector, and each read is a fresh provider call.
            AppUsageChartViewModel(
                context, timeline, UsageHelper(timeline, goalRepository), appComponent.createLeaseSource(), createPkgIcons(),
                visiblePkgs, sleepRepository, SleepingUsageCollector(sleepRepository, appComponent.createUsageTracker(), visiblePkgs),
                userProfileInfo, UserManagerWrapper(userProfileInfo, 0),
                appComponent.weeklyReportNotificationRepositoryProvider.get() as WeeklyReportNotificationRepository,
                CacheDispatcher(alarms, alarmScheduler), AppTaskHandler(alarms, alarmScheduler)
            )
        }
        // AppUpdateUseCase comes from its static getInstance(), not from the component.
        // GetPkgCategoryUseCase and GetPkgInfoUseCase both take the package state manager getter.
        14 -> OnboardingChecker(
            context, AppUpdateUseCase.getInstance(), appComponent.createFileProbe(), createPkgIcons(), appComponent.createLeaseSource(),
            GetPkgCategoryUseCase(packageStateManager), UsageTimeBuckets(), appComponent.createUsageStore(),
            appComponent.samsungAccountRepositoryProvider.get() as SamsungAccountRepository,
            appComponent.drivingEventRepositoryProvider.get() as DrivingEventRepository,
            appComponent.velmelinStateProviderProvider.get() as VelmelinStateProvider,
            GetPkgInfoUseCase(packageStateManager), appComponent.createCacheWorker()
        )
        // Takes the same first seven arguments as the onboarding checker. It then adds the walking
        // repository and the state provider, and takes a session worker instead of a cache worker.
        15 -> MonitorTypeViewModel(
            context, AppUpdateUseCase.getInstance(), appComponent.createFileProbe(), createPkgIcons(), appComponent.createLeaseSource(),
            GetPkgCategoryUseCase(packageStateManager), UsageTimeBuckets(),
            appComponent.walkingEventRepositoryProvider.get() as WalkingEventRepository,
            appComponent.velmelinStateProviderProvider.get() as VelmelinStateProvider,
            GetPkgInfoUseCase(packageStateManager), appComponent.createSessionWorker()
        )
        // Built from the volume repository, the package state manager and a file probe.
        16 -> VolumeMonitorViewModel(
            appComponent.volumeMonitorRepositoryProvider.get() as VolumeMonitorRepository, packageStateManager,
            appComponent.createFileProbe()
        )
        // Combines the excluded-packages provider, a file probe and a lease source.
        17 -> ExcludedPkgsViewModel(
            appComponent.excludedPackagesProviderProvider.get() as ExcludedPackagesProvider, appComponent.createFileProbe(),
            appComponent.createLeaseSource()
        )
        // Both widget repositories are fetched once and reused below.
        18 -> {
            // Feeds the widget-settings LoaderFactory and the usecase-package
            // SetWidgetAppTimerIdUseCase.
            val widgetSettingRepository = appComponent.widgetSettingRepositoryProvider.get() as WidgetSettingRepository
            // Feeds the app-timer LoaderFactory and the widget-package SetWidgetAppTimerIdUseCase.
            val appTimerWidgetRepository = appComponent.appTimerWidgetRepositoryProvider.get() as AppTimerWidgetRepository
            // Builds two LoaderFactory objects and two like-named use-case classes from different
            // packages, each bound to its own repository.
            AppTimerSelectViewModel(
                context, SetWidgetAppTimerIdUseCase(appTimerWidgetRepository), LoaderFactory(appTimerWidgetRepository),
                appComponent.createMetricsStore(), appComponent.createSnapshotLoader(),
                SummaryBuilder(context, appComponent.createLeaseSource()), viewModelComponent.handle,
                LoaderFactory(widgetSettingRepository), usecase.SetWidgetAppTimerIdUseCase(widgetSettingRepository),
                appComponent.createLeaseLimiter()
            )
        }
        // This branch gathers the most collaborators of any view model here.
        19 -> {
            // The one settings repository feeds both RepositoryWrapper and RepositoryHolder, each
            // with 1.
            val settingsRepository = appComponent.settingsRepositoryProvider.get() as SettingsRepository
            // createGoalUsageToday() runs three times, so the failure checker, the near-limit
            // check and the hours calculator each get their own CacheDispatcher.
            // createSuggestionSource() runs twice, giving the comparison and top-usage use cases
            // separate sources. Two GetPkgSizeUseCase objects over the same manager go to
            // PackageReplaceUseCase.
            InsightViewModel(
                context, RepositoryWrapper(settingsRepository, 1), RepositoryHolder(settingsRepository, 1),
                WeeklyGoalFailureChecker(
                    appComponent.createFileProbe(), appComponent.createStateMachine(), goalRepository, createGoalUsageToday()
                ),
                ScreenTimeMajorUseCase(appComponent.createSessionWorker()), ScreenTimeMinimalUseCase(appComponent.createCacheWorker()),
                MonthlyLoudLevelUseCase(
                    appComponent.volumeMonitorRepositoryProvider.get() as VolumeMonitorRepository, appComponent.createDriverState()
                ),
                InsightComparisonUseCase(
                    appComponent.createTimeWindow(), appComponent.createStateMachine(), appComponent.createLeaseSource(),
                    appComponent.usageEventRepositoryProvider.get() as UsageEventRepository, SharedState(createSuggestionSource()),
                    appComponent.createMetricsStore()
                ),
                GoalNearLimitCheck(createGoalUsageToday()), MinRemainedTimeUseCase(createAppTimerUsage()),
                PackageReplaceUseCase(GetPkgSizeUseCase(packageStateManager), GetPkgSizeUseCase(packageStateManager), packageStateManager),
                GoalLimitHoursCalculator(createGoalUsageToday(), appComponent.createClock()),
                TopUsageInsightUseCase(createSuggestionSource(), appComponent.createMetricsStore()),
                appComponent.createLeaseSource()
            )
        }
        // Runs on Dispatchers.IO. MinorModeChecker and ProxyDispatcher are built inline, the
        // latter with a null second argument and the scope from coroutineScopeProvider.
        20 -> HomeViewModel(
            context, Dispatchers.IO, appComponent.settingsRepositoryProvider.get() as SettingsRepository,
            mdeRepository, deviceRepository, appComponent.userProfileInfoProvider.get() as UserProfileInfo, minorModeRepository,
            packageStateManager, appTimerRepository, dataConnectionRepository, appComponent.createUsageStore(),
            MinorModeChecker(minorModeRepository), appComponent.createDriveExclusion(),
            ProxyDispatcher(deviceRepository, null, appComponent.coroutineScopeProvider.get() as CoroutineScope),
            appComponent.createStateMachine()
        )
        // Built from the account repository, the MDE registration repository, the server
        // configurer, the device repository and a push token reader over that device repository.
        21 -> AccountSyncViewModel(
            context, Dispatchers.IO, appComponent.samsungAccountRepositoryProvider.get() as SamsungAccountRepository,
            mdeRepository, appComponent.serverConfigurerProvider.get() as ServerConfigurer, deviceRepository,
            DevicePushTokenReader(deviceRepository), appComponent.createIntervalTracker(), appComponent.createAlarmScheduler(),
            appComponent.createDriveExclusion()
        )
        // The settings repository is fetched once for PinUseCase and PinStateUseCase.
        // PinStateUseCase also reads the minor-mode repository.
        22 -> (appComponent.settingsRepositoryProvider.get() as SettingsRepository).let {
            PinViewModel(PinUseCase(it), PinStateUseCase(it, minorModeRepository))
        }
        // RepositoryWrapper takes 0 here but 1 in the insight branch.
        23 -> ExcludedAppsViewModel(
            context, appComponent.createLeaseSource(), appComponent.userProfileInfoProvider.get() as UserProfileInfo,
            RepositoryWrapper(appComponent.settingsRepositoryProvider.get() as SettingsRepository, 0),
            appComponent.velmelinStateProviderProvider.get() as VelmelinStateProvider, appComponent.createUsageStore(),
            MinorModeUseCase(minorModeRepository), PackageStateUseCase(packageStateManager),
            appComponent.excludedPkgsRepositoryProvider.get() as repository.ExcludedPkgsRepository
        )
        // Builds two FeatureFlagUseCase objects over the same connection repository.
        24 -> AccountViewModel(
            FeatureFlagUseCase(dataConnectionRepository), FeatureFlagUseCase(dataConnectionRepository),
            appComponent.createRetryPolicy(), appComponent.createRecordSink()
        )
        // Reads the usage event repository from its provider four times and the goal repository
        // twice through the getter. The ProxyDispatcher here takes a usage data helper, a goal
        // record writer and the goal repository.
        25 -> DummyEventsViewModel(
            appComponent.usageEventRepositoryProvider.get() as UsageEventRepository,
            appComponent.drivingEventRepositoryProvider.get() as DrivingEventRepository,
            appComponent.walkingEventRepositoryProvider.get() as WalkingEventRepository, packageStateManager,
            SetDummyUsageCreatedUseCase(
                appComponent.usageEventRepositoryProvider.get() as UsageEventRepository,
                UsageHelper(visiblePkgs, appComponent.pkgCategoryRepositoryProvider.get() as PkgCategoryRepository)
            ),
            ProxyDispatcher(
                UsageDataHelper(appComponent.usageEventRepositoryProvider.get() as UsageEventRepository, visiblePkgs),
                GoalRecordWriter(goalRepository), goalRepository
            )
        )
        // Needs only the consent repository.
        26 -> ConsentViewModel(appComponent.consentRepositoryProvider.get() as ConsentRepository)
        // Fully qualified because the app-dashboard UsageViewModel at id 8 has the same simple
        // name.
        27 -> insight.UsageViewModel(
            appComponent.settingsRepositoryProvider.get() as SettingsRepository, appComponent.createLeaseLimiter(), Dispatchers.IO
        )
        // The one widget setting repository feeds the loader and the use case.
        28 -> (appComponent.widgetSettingRepositoryProvider.get() as WidgetSettingRepository).let {
            // Takes the saved-state handle and a lease limiter.
            WidgetSettingsViewModel(
                context, viewModelComponent.handle, LoaderFactory(it), usecase.SetWidgetAppTimerIdUseCase(it),
                appComponent.createLeaseLimiter()
            )
        }
        // This branch compiles only because UsageSummaryBuilder is a ViewModel subtype, which its
        // VIEW_MODELS entry also requires.
        29 -> UsageSummaryBuilder(context, appComponent.createTimeWindow(), createSubUsageEntries())
        // The one volume repository goes to all four helpers.
        30 -> (appComponent.volumeMonitorRepositoryProvider.get() as VolumeMonitorRepository).let {
            // Two WeeklyVolumeUseCase objects are built over the same repository.
            TestDataViewModel(context, WeeklyVolumeUseCase(it), WeeklyVolumeUseCase(it), VolumeRepositoryHolder(it), VolumeRepositoryHolder3(it))
        }
        else -> throw AssertionError(id)
    }

    /**
     * Each access reads deviceRepositoryProvider again; ids 20 and 21 each read it twice.
     */
    private val deviceRepository: DeviceRepository
        get() = appComponent.deviceRepositoryProvider.get() as DeviceRepository

    /**
     * Read from mdeRegistrationRepositoryProvider on each access, by the home and account sync
     * branches.
     */
    private val mdeRepository: MdeRegistrationRepository
        get() = appComponent.mdeRegistrationRepositoryProvider.get() as MdeRegistrationRepository

    /**
     * Read on each access by the pin, excluded apps and home branches.
     */
    private val minorModeRepository: MinorModeRepository
        get() = appComponent.minorModeRepositoryProvider.get() as MinorModeRepository

    /**
     * Read on each access by the home and account branches.
     */
    private val dataConnectionRepository: DataConnectionRepository
        get() = appComponent.dataConnectionRepositoryProvider.get() as DataConnectionRepository

    /**
     * Read on each access, and also reached through createTodayGoalUsage() and
     * createGoalUsageToday().
     */
    private val goalRepository: GoalRepository
        get() = appComponent.goalRepositoryProvider.get() as GoalRepository

    /**
     * Read on each access; id 19 reads it three times for its package replacement use case.
     */
    private val packageStateManager: PackageStateManager
        get() = appComponent.packageStateManagerProvider.get() as PackageStateManager

    /**
     * Read on each access by the package usage, chart and dummy events branches.
     */
    private val visiblePkgs: VisiblePkgFlowUseCase
        get() = appComponent.visiblePkgFlowUseCaseProvider.get() as VisiblePkgFlowUseCase

    /** The 28 kept days of usage of a device. */
    private fun createDailyHistory(): DailyUsageHistory = DailyUsageHistory(appComponent.createStateMachine())

    /**
     * Each call builds a new factory with its own lease source from the component.
     */
    private fun createSubUsageEntries(): SubUsageEntryFactory = SubUsageEntryFactory(context, appComponent.createLeaseSource())

    /**
     * Built the same way as the sub-usage entries.
     */
    private fun createUsageItems(): UsageItemFactory = UsageItemFactory(context, appComponent.createLeaseSource())

    /**
     * The same construction that the app timer branch writes inline.
     */
    private fun createPkgIcons(): LocalPkgWithDispatcher =
        LocalPkgWithDispatcher(appComponent.pkgCacheRepositoryProvider.get() as PkgCacheRepository, Dispatchers.IO)

    /** Today's screen time against the goal in force. */
    private fun createTodayGoalUsage(): TodayGoalUsageSource = TodayGoalUsageSource(appComponent.createTimeWindow(), goalRepository)

    /** The app timer suggestion of the home card and the insights. */
    private fun createSuggestionSource(): AppTimerSuggestionSource = AppTimerSuggestionSource(
        appComponent.createLeaseHandler(), appComponent.createTimeWindow(),
        appComponent.excludedPackagesProviderProvider.get() as ExcludedPackagesProvider
    )

    /** Today's goal usage as the goal checkers read it (CacheDispatcher type 21). */
    private fun createGoalUsageToday(): CacheDispatcher = CacheDispatcher(appComponent.createTimeWindow(), goalRepository)

    /**
     * Pairs the app timer repository getter with a time window from the component.
     */
    private fun createAppTimerUsage(): GetAppTimerUsageUseCase =
        GetAppTimerUsageUseCase(appTimerRepository, appComponent.createTimeWindow())

    /** The app timer PIN check: the SPC PIN policy and the stored PIN. */
    private fun createPinCheck(): UsageHelper =
        UsageHelper(26, appComponent.pinConfirmRepository(), appComponent.pinConfirmSettings())

    companion object {
        /** The bound view models; a provider's id is its class's index here. */
        @JvmField
        val VIEW_MODELS: Array<Class<out ViewModel>> = arrayOf(
            AppTimerSelectionViewModel::class.java,
            MidnightAlarmViewModel::class.java,
            PasswordBackUpViewModel::class.java,
            PackageUsageViewModel::class.java,
            InsightSourcesViewModel::class.java,
            AppTimerUsageViewModel::class.java,
            AppTimerViewModel::class.java,
            HomeScreenTimeViewModel::class.java,
            UsageViewModel::class.java,
            PkgUsageViewModel::class.java,
            GoalUsageViewModel::class.java,
            StatsViewModel::class.java,
            UsageSummaryViewModel::class.java,
            AppUsageChartViewModel::class.java,
            OnboardingChecker::class.java,
            MonitorTypeViewModel::class.java,
            VolumeMonitorViewModel::class.java,
            ExcludedPkgsViewModel::class.java,
            AppTimerSelectViewModel::class.java,
            InsightViewModel::class.java,
            HomeViewModel::class.java,
            AccountSyncViewModel::class.java,
            PinViewModel::class.java,
            ExcludedAppsViewModel::class.java,
            AccountViewModel::class.java,
            DummyEventsViewModel::class.java,
            ConsentViewModel::class.java,
            insight.UsageViewModel::class.java,
            WidgetSettingsViewModel::class.java,
            UsageSummaryBuilder::class.java,
            TestDataViewModel::class.java,
        )
    }
}
