/*
 * Builds and hands out the application's objects. The constructor takes eleven module objects.
 * Each provider field is made either by LayoutHelper.wrapInFlow or by SingleCheck over a
 * ComponentProvider, each with an integer id, and some are exposed again under second names. The
 * create methods build new use-case objects on every call: they take longer-lived objects from
 * those providers through get() and a run-time cast, and they call other create methods. Because
 * of that, composite builders such as createResultPipeline and createRemoteChannel spread into
 * dozens of constructions per call. Fields are initialised top to bottom, so the aliases must come
 * after the fields they copy.
 */
package app.di4

import dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.internal.Preconditions
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import common.UpdateTodayRecordGoalUseCase
import zone.ZoneRepository
import account.ConfigStore
import app.devicesync.MdeStateStore
import app.forest.usecase.SmpInitUseCase
import forest.mapper.DependencyHolder as MapperDependencies
import caltatix.CaltaTixAggregator
import caltatix.DrivingUsageSource
import caltatix.PublishCaltaTixUseCase
import caltatix.WalkUsageSource
import caltatix.WeeklyUsageUseCase
import caltatix.WeeklyVolumeSource
import app.alarm.AlarmResetter
import upload.UploadAllDataUseCase
import weekly.WeeklyNotificationSender
import blur.BlurCallback
import app.bnr.AppTimerBackupItem
import app.bnrsource.BackupSourceRegistry
import app.bnr.BnrGroupItem
import app.bnr.BnrSettingItem
import app.bnr.ScreenTimeGoalRestorer
import app.bnr.VolumeMonitorRestorer
import app.bridge.AppBridge
import app.usage.calc.DailyUsageConverter
import app.usage.calc.UsageTimeBuckets
import callback.SyncCallback
import callback.SyncListener
import app.tornetix.usecase.DrivingRepositoryHolder
import app.tornetix.usecase.DrivingRepositoryHolder3
import app.tornetix.usecase.DrivingUsageCollector
import app.tornetix.usecase.IsVolumeSupportedUseCase
import app.tornetix.usecase.VolumeRepositoryHolder
import app.tornetix.usecase.VolumeRepositoryHolder2
import app.tornetix.usecase.WalkingStatsUseCase
import app.core.AppTaskHost
import app.core.IsEnabledChildFeatureUseCase
import app.dashboard.ScreenInfoProvider
import app.delegate.DelegateWrapper
import device.sync.DeleteDeviceUseCase
import device.sync.SyncDevicesUseCase
import device.sync.UploadDeviceUseCase
import app.devicesync.ClearRemoteDataUseCase
import app.devicesync.DeviceDownloader
import app.devicesync.FullSyncUseCase
import app.devicesync.MdeDailyAlarm
import events.EventEmitter
import events.EventHandler
import events.EventObserver
import app.forest.usecase.InAppSettingsUseCase
import app.forest.usecase.InAppSettingsWatcher
import app.forest.usecase.MdeResetUseCase
import app.forest.usecase.MdeStateUseCase
import app.forest.usecase.PinUseCase
import app.forest.usecase.StreamImageParser
import app.apptimer2.CacheDispatcher
import app.devicesync.UsageDataDownloader
import app.apptimer2.MultiPurposeAdapter
import helper.PkgRecordFactory
import app.apptimer2.ProxyDispatcher
import app.apptimer2.UsageHelper
import hooks.LifecycleHook
import hooks.ServiceHook
import layout.LayoutHelper
import app.logging2.AndroidLogSink
import app.logging2.LogSink
import app.logging2.LogSinkList
import logging.DumpDecorator
import app.core2.MessageHelper
import app.util4.MiscHelper
import net.rentarex.RequestUtils
import app.persistence.PersistenceDataSource
import app.pkg.usecase.GetAllPkgUseCase
import app.pkg.usecase.GetPkgCategoryUseCase
import app.pkg.usecase.GetPkgIconUseCase
import app.pkg.usecase.GetPkgInfoUseCase
import app.pkg.usecase.GetPkgVersionUseCase
import app.pkg.usecase.GetUsagePkgFlowUseCase
import app.pkg.usecase.PkgLabelUseCase
import app.pkg.usecase.PkgSyncUseCase
import app.pkg.usecase.VisiblePkgFlowUseCase
import providers.CacheProvider
import providers.ConfigProvider
import providers.HandlerProvider
import providers.ProcessProvider
import providers.StorageProvider
import providers.ThreadProvider
import app.push.PushManager
import device.push.DevicePushTokenReader
import device.push.PushTokenUpdater
import receiver.AlarmReceiverCallback
import receiver.BootReceiverCallback
import receiver.ConnectivityCallback
import receiver.PackageReceiverCallback
import receiver.ScreenStateCallback
import receiver.ShutdownCallback
import receiver.TimeChangeCallback
import receiver.UserPresentCallback
import app.report.ActiveWidgetComponentUseCase
import app.report.RepositoryAdapter
import app.report.WeeklyGoalSource
import app.report.WeeklyDrivingSource
import app.report.WeeklyReportAlarm
import app.report.WeeklyScreenTimeSource
import repository.CaltaTixPublisher
import repository.AlarmScheduler
import repository.AppNotificationManager
import repository.AppTimerRepository
import repository.AppTimerWidgetRepository
import repository.DailyUsageRepository
import repository.DeviceRepository
import repository.DrivingEventRepository
import repository.ExcludedPackagesProvider
import repository.ExcludedPkgsRepository
import repository.GoalRepository
import repository.MdeRegistrationRepository
import repository.MinorModeRepository
import repository.PackageStateManager
import repository.PermissionRepository
import repository.PkgCacheRepository
import repository.PkgCategoryRepository
import repository.PkgRepository
import repository.PushTokenManager
import repository.SamsungAccountRepository
import repository.SettingsRepository
import repository.TimeTrackingRepository
import repository.UsageEventRepository
import repository.UsageLimitObserver
import repository.UserProfileInfo
import repository.VolumeMonitorRepository
import repository.WalkingEventRepository
import repository.WeeklyReportNotificationRepository
import repository.WidgetSettingRepository
import app.restore.AppTimerRestoreDataHandler
import app.restore.AppTimerWidgetRestoreDataHandler
import app.restore.ExcludeAppsRestoreDataHandler
import app.restore.WidgetSettingRestoreDataHandler
import app.restriction2.AppRatingEligibility
import app.restriction2.ResourceWrapper
import app.receiver2.AppTaskHandler as AlarmRescheduler
import app.alarm.AlarmRegistry
import data.repository.DependencyHolder
import data.repository.ServerConfigurer
import app.service.ServiceHub
import app.settings2.RepositoryHolder
import app.settings2.RepositoryWrapper
import app.forest.coroutine.ComponentStateChangeHelper
import stats.ScreenTimeAggregator
import app.image.loader.UsageAggregator
import app.sync.DeviceTimeProvider
import app.sync.MidnightAlarm
import app.timer.AppTimerGroupRepository
import app.timer.AppTimerByPkgSource
import app.timer.DeleteAppTimerUseCase
import app.timer.GetAppTimerListUseCase
import app.timer.ResetAppTimersUseCase
import timerholder.AppTimerUseCaseHolder
import app.topic.TopicOperationQueue
import app.usage.flow.DeviceFlowCache
import app.usage.flow.GetUsageIntervalsUseCase
import app.usage.flow.UpdateUsageEventUseCase
import app.usage.flow.UsageEventLoader
import app.usage.flow.UsageStore
import usage.DailyUsageFlowSource
import app.usage.flow.UsageTimelineUseCase
import usermanager.UserManagerWrapper
import app.memory.WeeklyReportNotifier
import widget.SetWidgetAppTimerIdUseCase
import dagger.internal.Provider
import dagger.internal.SingleCheck

/**
 * Constructor arguments repeat types: MiscHelper three times, PushManager three times,
 * MessageHelper and RequestUtils twice each. Swapping two arguments of the same type still
 * compiles, but it silently changes what the accessors return. For example, dataStoreOf returns
 * the sixth argument and settingsProviderOf the third. appModule is the argument most code reads,
 * through appModule.context.
 */
class AppComponent(
    @JvmField val appModule: ScreenInfoProvider, @JvmField val cacheStore: MiscHelper,
    @JvmField val settingsProvider: PushManager, @JvmField val scheduler: MessageHelper,
    @JvmField val preferences: RequestUtils, @JvmField val dataStore: MiscHelper,
    @JvmField val analyticsProvider: PushManager, @JvmField val dispatcher: MessageHelper,
    @JvmField val config: RequestUtils, @JvmField val sessionStore: MiscHelper, @JvmField val logger: PushManager
) : AppComponentScope, SyncCallback, SyncListener,
    ProcessProvider, ConfigProvider, CacheProvider, HandlerProvider, StorageProvider, ThreadProvider,
    BootReceiverCallback, PackageReceiverCallback, AlarmReceiverCallback, TimeChangeCallback,
    ScreenStateCallback, ConnectivityCallback, UserPresentCallback, ShutdownCallback,
    LifecycleHook, ServiceHook, BlurCallback, EventObserver, EventEmitter, EventHandler,
    FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Holds the same reference as this. It is the first body field set, so it is non-null before
     * any provider below is created.
     */
    @JvmField val self: AppComponent = this

    // Providers keyed by binding id.
    @JvmField val provider4: Provider<*> = LayoutHelper.wrapInFlow(this, 4)

    /**
     * Every wrapInFlow call receives this while the constructor is still running. Kotlin runs
     * property initializers in declaration order, so at this point every field below is still
     * unset, which on the JVM means null despite the non-null types. Ids don't follow declaration
     * order: the fields pass 4, 3, 2, 1, then 6, 8, 7, 5.
     */
    @JvmField val provider3: Provider<*> = LayoutHelper.wrapInFlow(this, 3)

    /**
     * Id 2. getOAppProvider casts its get() to PersistenceDataSource.
     * persistenceDataSourceProviderOf hands out the Provider itself, so a caller of the accessor
     * resolves it whenever it chooses.
     */
    @JvmField val persistenceDataSourceProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 2)

    /**
     * Id 1. It is read by getMapper, createBootstrapper, createQuotaGate, createDriveExclusion and
     * createAlarmScheduler, so a change to what it yields reaches the registration, reset,
     * full-sync and remote-cleanup paths at once.
     */
    @JvmField val mdeRegistrationRepositoryProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 1)

    @JvmField val provider6: Provider<*> = LayoutHelper.wrapInFlow(this, 6)

    @JvmField val provider8: Provider<*> = LayoutHelper.wrapInFlow(this, 8)

    @JvmField val provider7: Provider<*> = LayoutHelper.wrapInFlow(this, 7)

    /**
     * Id 5. This is the provider most often read in the class. Sync, upload, download, push-token
     * and device-time builders all cast its get() to DeviceRepository, several of them more than
     * once in one call.
     */
    @JvmField val deviceRepositoryProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 5)

    @JvmField val provider10: Provider<*> = LayoutHelper.wrapInFlow(this, 10)

    @JvmField val provider11: Provider<*> = LayoutHelper.wrapInFlow(this, 11)

    @JvmField val provider13: Provider<*> = LayoutHelper.wrapInFlow(this, 13)

    /**
     * Id 14. ioScopeProvider and applicationScopeProvider below reference this same Provider
     * object. All three names therefore yield what one provider yields, and createUsageTracker
     * casts it to CoroutineScope.
     */
    @JvmField val coroutineScopeProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 14)

    /**
     * Id 12. Its DumpDecorator is only read by createDumpDecorator, which places it second in a
     * LogSinkList.
     */
    @JvmField val dumpDecoratorProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 12)

    @JvmField val usageEventRepositoryProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 9)

    @JvmField val provider16: Provider<*> = LayoutHelper.wrapInFlow(this, 16)

    /**
     * Id 15. The AppTimerRepository from here reaches app-timer listing, reset, delete, upload,
     * download, backup and remote cleanup.
     */
    @JvmField val appTimerRepositoryProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 15)

    @JvmField val provider18: Provider<*> = LayoutHelper.wrapInFlow(this, 18)

    @JvmField val pkgRepositoryProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 17)

    @JvmField val provider20: Provider<*> = LayoutHelper.wrapInFlow(this, 20)

    @JvmField val pkgCategoryRepositoryProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 19)

    @JvmField val provider22: Provider<*> = LayoutHelper.wrapInFlow(this, 22)

    @JvmField val provider23: Provider<*> = LayoutHelper.wrapInFlow(this, 23)

    @JvmField val provider24: Provider<*> = LayoutHelper.wrapInFlow(this, 24)

    @JvmField val pkgCacheRepositoryProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 21)

    @JvmField val getAllPkgUseCaseProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 26)

    @JvmField val updateUsageEventUseCaseProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 25)

    @JvmField val provider29: Provider<*> = LayoutHelper.wrapInFlow(this, 29)

    @JvmField val excludedPkgsRepositoryProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 28)

    @JvmField val visiblePkgFlowUseCaseProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 27)

    /**
     * Id 30. createPageSync, createRateLimiter and pinConfirmSettings read it, and
     * createRemoteChannel reads it six more times for three backup entries.
     */
    @JvmField val settingsRepositoryProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 30)

    @JvmField val provider32: Provider<*> = LayoutHelper.wrapInFlow(this, 32)

    @JvmField val provider33: Provider<*> = LayoutHelper.wrapInFlow(this, 33)

    /**
     * Id 31. Every GetPkg*UseCase built here (icon, category, version, info) takes the
     * PackageStateManager from this provider, as do the catalog loader, the record manager and
     * createDumpWriter.
     */
    @JvmField val packageStateManagerProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 31)

    @JvmField val provider35: Provider<*> = LayoutHelper.wrapInFlow(this, 35)

    /**
     * Id 34. createCatalogLoader and createEventRouter both cast it to UsageLimitObserver, so the
     * timer engine and the observer remover work against what this one provider yields.
     */
    @JvmField val usageLimitObserverProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 34)

    @JvmField val timeTrackingRepositoryProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 36)

    @JvmField val dailyUsageRepositoryProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 37)

    @JvmField val deviceFlowCacheProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 38)

    @JvmField val provider40: Provider<*> = LayoutHelper.wrapInFlow(this, 40)

    @JvmField val appTimerWidgetRepositoryProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 39)

    @JvmField val provider42: Provider<*> = LayoutHelper.wrapInFlow(this, 42)

    @JvmField val caltaTixPublisherProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 41)

    @JvmField val provider44: Provider<*> = LayoutHelper.wrapInFlow(this, 44)

    @JvmField val provider45: Provider<*> = LayoutHelper.wrapInFlow(this, 45)

    @JvmField val walkingEventRepositoryProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 43)

    @JvmField val provider47: Provider<*> = LayoutHelper.wrapInFlow(this, 47)

    @JvmField val provider48: Provider<*> = LayoutHelper.wrapInFlow(this, 48)

    @JvmField val drivingEventRepositoryProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 46)

    @JvmField val provider50: Provider<*> = LayoutHelper.wrapInFlow(this, 50)

    @JvmField val excludedPackagesProviderProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 49)

    @JvmField val provider52: Provider<*> = LayoutHelper.wrapInFlow(this, 52)

    @JvmField val volumeMonitorRepositoryProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 51)

    @JvmField val provider54: Provider<*> = LayoutHelper.wrapInFlow(this, 54)

    @JvmField val alarmSchedulerProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 53)

    @JvmField val weeklyReportNotificationRepositoryProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 55)

    @JvmField val provider57: Provider<*> = LayoutHelper.wrapInFlow(this, 57)

    @JvmField val provider58: Provider<*> = LayoutHelper.wrapInFlow(this, 58)

    @JvmField val userProfileInfoProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 56)

    @JvmField val provider60: Provider<*> = LayoutHelper.wrapInFlow(this, 60)

    @JvmField val goalRepositoryProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 59)

    @JvmField val provider62: Provider<*> = LayoutHelper.wrapInFlow(this, 62)

    /**
     * Id 61. notificationRepositoryProvider below is the same object. createNotificationHolder and
     * the weekly notification sender in createResultPipeline read it.
     */
    @JvmField val appNotificationManagerProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 61)

    /**
     * Unlike its neighbours, this field wraps a ComponentProvider with SingleCheck.provider instead of going
     * through LayoutHelper.wrapInFlow. Ids 63, 64, 69 and 71 are built the same way.
     */
    @JvmField val provider0: Provider<*> = SingleCheck.provider(ComponentProvider(this, 0))

    /**
     * SingleCheck keeps the first value that the wrapped ComponentProvider returns and hands that
     * same value back on later get() calls. The ComponentProvider is built here with this while
     * construction is still running. dateChangedWorkerProvider below is this field.
     */
    @JvmField val provider63: Provider<*> = SingleCheck.provider(ComponentProvider(this, 63))

    @JvmField val provider66: Provider<*> = LayoutHelper.wrapInFlow(this, 66)

    @JvmField val provider68: Provider<*> = LayoutHelper.wrapInFlow(this, 68)

    @JvmField val provider67: Provider<*> = LayoutHelper.wrapInFlow(this, 67)

    @JvmField val provider65: Provider<*> = LayoutHelper.wrapInFlow(this, 65)

    /**
     * Memoised like provider63. scpmWorkerProvider below names this field.
     */
    @JvmField val provider64: Provider<*> = SingleCheck.provider(ComponentProvider(this, 64))

    @JvmField val provider70: Provider<*> = LayoutHelper.wrapInFlow(this, 70)

    /**
     * Memoised. timeChangedWorkerProvider below names this field.
     */
    @JvmField val provider69: Provider<*> = SingleCheck.provider(ComponentProvider(this, 69))

    @JvmField val provider72: Provider<*> = LayoutHelper.wrapInFlow(this, 72)

    /**
     * Memoised. timeZoneChangedWorkerProvider below names this field.
     */
    @JvmField val provider71: Provider<*> = SingleCheck.provider(ComponentProvider(this, 71))

    @JvmField val provider75: Provider<*> = LayoutHelper.wrapInFlow(this, 75)

    @JvmField val provider76: Provider<*> = LayoutHelper.wrapInFlow(this, 76)

    /**
     * Id 74. getMapper's ConfigStore and createUsageStore's IsEnabledChildFeatureUseCase cast it
     * to SamsungAccountRepository.
     */
    @JvmField val samsungAccountRepositoryProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 74)

    @JvmField val provider78: Provider<*> = LayoutHelper.wrapInFlow(this, 78)

    /**
     * Id 77. getMapper's SmpInitUseCase and createIntervalTracker's CacheDispatcher both take it
     * together with a freshly built PushTokenUpdater.
     */
    @JvmField val pushTokenManagerProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 77)

    /**
     * Id 73, declared after ids 74 to 78. consentRepositoryProvider below is this field.
     */
    @JvmField val provider73: Provider<*> = LayoutHelper.wrapInFlow(this, 73)

    @JvmField val provider79: Provider<*> = LayoutHelper.wrapInFlow(this, 79)

    @JvmField val provider80: Provider<*> = LayoutHelper.wrapInFlow(this, 80)

    @JvmField val provider82: Provider<*> = LayoutHelper.wrapInFlow(this, 82)

    @JvmField val provider83: Provider<*> = LayoutHelper.wrapInFlow(this, 83)

    /**
     * Id 81. createUsageStore, createFilterChain and pinConfirmRepository read it as
     * MinorModeRepository.
     */
    @JvmField val minorModeRepositoryProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 81)

    /**
     * Id 85. This field and the restore-handler providers that follow are read only by
     * createRemoteChannel, each paired with a repository wrapper in one backup entry.
     */
    @JvmField val appTimerWidgetRestoreDataHandlerProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 85)

    @JvmField val appTimerRestoreDataHandlerProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 84)

    @JvmField val excludeAppsRestoreDataHandlerProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 86)

    @JvmField val provider88: Provider<*> = LayoutHelper.wrapInFlow(this, 88)

    @JvmField val widgetSettingRepositoryProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 87)

    @JvmField val widgetSettingRestoreDataHandlerProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 89)

    @JvmField val provider91: Provider<*> = LayoutHelper.wrapInFlow(this, 91)

    /**
     * Id 90. createFlushWorker casts it to data.repository.DependencyHolder. That class is not the
     * forest.mapper class imported as MapperDependencies, which getMapper builds directly.
     */
    @JvmField val dependencyHolderProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 90)

    @JvmField val serverConfigurerProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 92)

    @JvmField val provider94: Provider<*> = LayoutHelper.wrapInFlow(this, 94)

    @JvmField val permissionRepositoryProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 93)

    @JvmField val provider96: Provider<*> = LayoutHelper.wrapInFlow(this, 96)

    @JvmField val provider98: Provider<*> = LayoutHelper.wrapInFlow(this, 98)

    @JvmField val provider97: Provider<*> = LayoutHelper.wrapInFlow(this, 97)

    @JvmField val provider95: Provider<*> = LayoutHelper.wrapInFlow(this, 95)

    @JvmField val provider100: Provider<*> = LayoutHelper.wrapInFlow(this, 100)

    @JvmField val provider99: Provider<*> = LayoutHelper.wrapInFlow(this, 99)

    @JvmField val provider102: Provider<*> = LayoutHelper.wrapInFlow(this, 102)

    @JvmField val provider101: Provider<*> = LayoutHelper.wrapInFlow(this, 101)

    @JvmField val provider104: Provider<*> = LayoutHelper.wrapInFlow(this, 104)

    @JvmField val provider103: Provider<*> = LayoutHelper.wrapInFlow(this, 103)

    @JvmField val provider105: Provider<*> = LayoutHelper.wrapInFlow(this, 105)

    @JvmField val provider106: Provider<*> = LayoutHelper.wrapInFlow(this, 106)

    @JvmField val provider107: Provider<*> = LayoutHelper.wrapInFlow(this, 107)

    /** The data-connection setting and the app-update check (ConnectionSettingsRepository). */
    @JvmField val dataConnectionRepositoryProvider: Provider<*> = LayoutHelper.wrapInFlow(this, 108)

    // Names under which the application, services and receivers read some of the providers above.
    @JvmField val alarmWorkerProvider: Provider<*> = provider0
    /**
     * The alias fields copy references from fields above, so the Provider objects are shared and
     * not duplicated. They must stay below their sources: moved above, an alias would read a
     * still-unset field and keep null.
     */
    @JvmField val dateChangedWorkerProvider: Provider<*> = provider63
    @JvmField val scpmWorkerProvider: Provider<*> = provider64
    @JvmField val timeChangedWorkerProvider: Provider<*> = provider69
    @JvmField val timeZoneChangedWorkerProvider: Provider<*> = provider71
    /**
     * timeTrackingRepositoryProvider carries id 36, and createFileProbe and createStateMachine
     * read it under its own name.
     */
    @JvmField val timeRepositoryProvider: Provider<*> = timeTrackingRepositoryProvider
    @JvmField val ioScopeProvider: Provider<*> = coroutineScopeProvider
    @JvmField val applicationScopeProvider: Provider<*> = coroutineScopeProvider
    @JvmField val notificationRepositoryProvider: Provider<*> = appNotificationManagerProvider
    @JvmField val consentRepositoryProvider: Provider<*> = provider73
    /**
     * Ids 95, 97, 99, 100 and 101. These providers have no other named field, so these aliases are
     * the only descriptive names they have here.
     */
    @JvmField val focusModeRepositoryProvider: Provider<*> = provider95
    @JvmField val torneTixFeatureRepositoryProvider: Provider<*> = provider97
    @JvmField val windDownRepositoryProvider: Provider<*> = provider99
    @JvmField val localDataSourceHolderProvider: Provider<*> = provider100
    @JvmField val velmelinStateProviderProvider: Provider<*> = provider101

    /** Entry point of ActivityRetainedComponentManager: every retained scope gets its own component. */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = ActivityRetainedComponentBuilderImpl(this)

    /** Entry point of ServiceComponentManager: every service gets its own component. */
    override fun serviceComponentBuilder(): ServiceComponentBuilder = ServiceComponentBuilderImpl(this)

    /** No module disables the fragment getContext() fix, so the multibound set is empty. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * What the remote data source recovers from server errors with: token refresh, push
     * re-initialisation, device upload and remote data cleanup. New objects on every call.
     */
    override fun getMapper(): MapperDependencies {
        // One get() feeds PushTokenUpdater, DevicePushTokenReader and UploadDeviceUseCase, so
        // within one call all three hold the same DeviceRepository reference.
        // createIntervalTracker instead calls get() twice.
        val deviceRepository = deviceRepositoryProvider.get() as DeviceRepository
        // The arguments are positional: account config, MDE state, push init, device upload, then
        // the ClearRemoteDataUseCase from createAlarmScheduler. A failed cast in any of the seven
        // get() calls reached from here aborts the whole getMapper call.
        return MapperDependencies(
            ConfigStore(samsungAccountRepositoryProvider.get() as SamsungAccountRepository),
            MdeStateStore(mdeRegistrationRepositoryProvider.get() as MdeRegistrationRepository),
            SmpInitUseCase(
                pushTokenManagerProvider.get() as PushTokenManager,
                PushTokenUpdater(deviceRepository, DevicePushTokenReader(deviceRepository))
            ),
            UploadDeviceUseCase(deviceRepository), createAlarmScheduler()
        )
    }

    /** The goal update the time-change handler runs for today's record. */
    fun createGoalUpdater(): UpdateTodayRecordGoalUseCase =
        UpdateTodayRecordGoalUseCase(goalRepositoryProvider.get() as GoalRepository)

    /** The time-zone source of the time-zone change handler. */
    fun createZoneRepository(): ZoneRepository = ZoneRepository(appModule.context)

    /**
     * The static accessors let callers outside the class read selected constructor arguments and
     * providers, and build one use case, given a component.
     */
    companion object {
        // @JvmStatic also puts appModuleOf on AppComponent as a plain static method, so Java
        // callers need no Companion reference. It returns the constructor argument itself.
        @JvmStatic
        fun appModuleOf(component: AppComponent): ScreenInfoProvider {
            return component.appModule
        }

        // Returns the third constructor argument, not analyticsProvider or logger, which have the
        // same type.
        @JvmStatic
        fun settingsProviderOf(component: AppComponent): PushManager {
            return component.settingsProvider
        }

        // Returns the sixth constructor argument. cacheStore and sessionStore share its type.
        @JvmStatic
        fun dataStoreOf(component: AppComponent): MiscHelper {
            return component.dataStore
        }

        // Hands out the Provider without calling get(), so resolving it and casting the result are
        // up to the caller.
        @JvmStatic
        fun persistenceDataSourceProviderOf(component: AppComponent): Provider<*> {
            return component.persistenceDataSourceProvider
        }

        // Returns the unresolved Provider with id 4.
        @JvmStatic
        fun provider4Of(component: AppComponent): Provider<*> {
            return component.provider4
        }

        // Returns the unresolved Provider with id 3.
        @JvmStatic
        fun provider3Of(component: AppComponent): Provider<*> {
            return component.provider3
        }

        // Each call builds a new SetWidgetAppTimerIdUseCase over what
        // appTimerWidgetRepositoryProvider yields at that moment.
        @JvmStatic
        fun createSetWidgetAppTimerIdUseCase(component: AppComponent): SetWidgetAppTimerIdUseCase {
            return SetWidgetAppTimerIdUseCase(component.appTimerWidgetRepositoryProvider.get() as AppTimerWidgetRepository)
        }
    }

    /**
     * Builds exactly what createWeakRefHolder builds: a new GetPkgIconUseCase over the package
     * state manager.
     */
    fun createRetryPolicy(): GetPkgIconUseCase {
        return GetPkgIconUseCase(packageStateManagerProvider.get() as PackageStateManager)
    }

    fun getOAppProvider(): PersistenceDataSource {
        // Unlike the create methods, this hands back whatever the provider returns instead of
        // building something new. The field is typed Provider<*>, so the cast is checked only at run
        // time: a binding that yields another type throws ClassCastException here, and a null
        // result throws too because the target type is non-null. The same holds for every get()
        // cast in this class.
        return persistenceDataSourceProvider.get() as PersistenceDataSource
    }

    /**
     * The same InAppSettingsUseCase build also backs backup entry nine in createRemoteChannel and
     * is the first argument of that entry.
     */
    fun createPageSync(): InAppSettingsUseCase {
        return InAppSettingsUseCase(settingsRepositoryProvider.get() as SettingsRepository)
    }

    /**
     * createRecordFactory calls this, so every PkgRecordFactory gets its own PkgLabelUseCase.
     */
    fun createLeaseSource(): PkgLabelUseCase {
        return PkgLabelUseCase(pkgCacheRepositoryProvider.get() as PkgCacheRepository)
    }

    /**
     * createSnapshotLoader uses this.
     */
    fun createLeaseHandler(): GetUsagePkgFlowUseCase {
        return GetUsagePkgFlowUseCase(visiblePkgFlowUseCaseProvider.get() as VisiblePkgFlowUseCase)
    }

    /**
     * Each call runs createStateMachine, so the returned source wraps a new UsageStore. That
     * UsageStore in turn holds its own GetUsageIntervalsUseCase and two separate StreamImageParser
     * objects.
     */
    fun createTimeWindow(): DailyUsageFlowSource {
        return DailyUsageFlowSource(createStateMachine())
    }

    /**
     * Reads the usage-event and device repositories first and builds a UsageEventLoader from them,
     * then a new ScreenTimeAggregator and a new StreamImageParser. After that it reads three more
     * providers.
     */
    fun createUsageTracker(): GetUsageIntervalsUseCase {
        val usageEventRepository = usageEventRepositoryProvider.get() as UsageEventRepository
        val deviceRepository = deviceRepositoryProvider.get() as DeviceRepository
        val usageEventLoader = UsageEventLoader(deviceRepository, usageEventRepository)
        val screenTimeAggregator = ScreenTimeAggregator()
        val leaseLimiter = createLeaseLimiter()
        // checkNotNullFromProvides throws NullPointerException on null. Dispatchers.IO is a
        // non-null constant, so this line never throws.
        val io: CoroutineDispatcher = Dispatchers.IO
        Preconditions.checkNotNullFromProvides(io)
        val deviceFlowCache = deviceFlowCacheProvider.get() as DeviceFlowCache
        val coroutineScope = coroutineScopeProvider.get() as CoroutineScope
        val updateUsageEventUseCase = updateUsageEventUseCaseProvider.get() as UpdateUsageEventUseCase
        // The seven arguments must stay in this order to match the GetUsageIntervalsUseCase
        // constructor: loader, aggregator, parser, dispatcher, device flow cache, scope, update
        // use case.
        return GetUsageIntervalsUseCase(
            usageEventLoader, screenTimeAggregator, leaseLimiter, io,
            deviceFlowCache, coroutineScope, updateUsageEventUseCase
        )
    }

    /**
     * Each call builds its own GetUsageIntervalsUseCase through createUsageTracker, plus a driving
     * exclusion source from createDriveSource and a new DailyUsageConverter over fresh
     * UsageTimeBuckets.
     */
    fun createCacheWorker(): DrivingUsageCollector {
        return DrivingUsageCollector(
            drivingEventRepositoryProvider.get() as DrivingEventRepository, createDriveSource(),
            createUsageTracker(), DailyUsageConverter(UsageTimeBuckets()),
            getAllPkgUseCaseProvider.get() as GetAllPkgUseCase
        )
    }

    /**
     * Like createCacheWorker but over walking events. It has no exclusion source or converter,
     * just the tracker and the package list use case.
     */
    fun createSessionWorker(): WalkingStatsUseCase {
        return WalkingStatsUseCase(
            walkingEventRepositoryProvider.get() as WalkingEventRepository, createUsageTracker(),
            getAllPkgUseCaseProvider.get() as GetAllPkgUseCase
        )
    }

    /**
     * Called from many builders, and each call yields a separate StreamImageParser. Its three
     * inputs are the app context, the permission repository and the usage-event repository, in
     * that order.
     */
    fun createLeaseLimiter(): StreamImageParser {
        return StreamImageParser(
            appModule.context,
            permissionRepositoryProvider.get() as PermissionRepository,
            usageEventRepositoryProvider.get() as UsageEventRepository
        )
    }

    /**
     * Runs createClock, so one UsageHelper brings two new StreamImageParser objects with it.
     * createResultPipeline calls this twice.
     */
    fun createRequestQueue(): UsageHelper {
        return UsageHelper(createClock(), goalRepositoryProvider.get() as GoalRepository)
    }

    /**
     * Worked count: one call runs createStateMachine once. That builds a UsageStore holding one
     * parser from createUsageTracker and one from its own createLeaseLimiter, so each
     * UsageTimelineUseCase comes with two StreamImageParser instances.
     */
    fun createClock(): UsageTimelineUseCase {
        return UsageTimelineUseCase(
            createStateMachine(), createFileProbe(),
            UsageAggregator()
        )
    }

    /**
     * The first argument comes from createUsageStore, an IsEnabledChildFeatureUseCase, not from a
     * UsageStore.
     */
    fun createDumpWriter(): ActiveWidgetComponentUseCase {
        return ActiveWidgetComponentUseCase(
            createUsageStore(),
            packageStateManagerProvider.get() as PackageStateManager
        )
    }

    /**
     * Identical to createLeaseDispatch. This one is the first argument of backup entry seven,
     * paired with createPolicyLoader.
     */
    fun createRecordSink(): GetPkgCategoryUseCase {
        return GetPkgCategoryUseCase(packageStateManagerProvider.get() as PackageStateManager)
    }

    /**
     * The account repository goes first and the minor-mode repository second. Swapping them would
     * fail at compile time only if their types differ from the constructor's.
     */
    fun createUsageStore(): IsEnabledChildFeatureUseCase {
        return IsEnabledChildFeatureUseCase(
            samsungAccountRepositoryProvider.get() as SamsungAccountRepository,
            minorModeRepositoryProvider.get() as MinorModeRepository
        )
    }

    /**
     * createResultPipeline calls this three times, once per alarm, and createSearchIndex once, so
     * each of those holders gets its own InAppSettingsWatcher.
     */
    fun createRateLimiter(): InAppSettingsWatcher {
        return InAppSettingsWatcher(settingsRepositoryProvider.get() as SettingsRepository)
    }

    /**
     * The wrapper is built empty and filled through the wrapped property before it is returned, so
     * callers never see it unset. createResultPipeline builds another DelegateWrapper directly
     * through its constructor over the weekly report repository.
     */
    fun createDelegateWrapper(): DelegateWrapper {
        val repo = usageEventRepositoryProvider.get() as UsageEventRepository
        val wrapper = DelegateWrapper()
        wrapper.wrapped = repo
        return wrapper
    }

    /**
     * Fills AppBridge through its delegate property. Elsewhere AppBridge is built with a
     * constructor argument instead, over goal, settings and weekly report repositories.
     */
    fun createHistoryRecorder(): AppBridge {
        val repo = userProfileInfoProvider.get() as UserProfileInfo
        val wrapper = AppBridge()
        wrapper.delegate = repo
        return wrapper
    }

    /**
     * AppTimerUseCaseHolder gets a different delegate in each builder: user profile info here,
     * GoalRepository in createGoalRepoHolder, AppTimerRepository in createTopicRepo and
     * ExcludedPackagesProvider in createDriveSource.
     */
    fun createGoalRecorder(): AppTimerUseCaseHolder {
        val repo = userProfileInfoProvider.get() as UserProfileInfo
        val wrapper = AppTimerUseCaseHolder()
        wrapper.delegate = repo
        return wrapper
    }

    /**
     * The first argument of MdeDailyAlarm in createResultPipeline.
     */
    fun createBootstrapper(): MdeStateUseCase {
        return MdeStateUseCase(mdeRegistrationRepositoryProvider.get() as MdeRegistrationRepository)
    }

    /**
     * Wraps the minor-mode repository, as pinConfirmRepository does with AppRatingEligibility.
     */
    fun createFilterChain(): ResourceWrapper {
        return ResourceWrapper(minorModeRepositoryProvider.get() as MinorModeRepository)
    }


    /** The SPC PIN check of the app timer service's PIN confirmation. */
    fun pinConfirmRepository(): AppRatingEligibility =
        AppRatingEligibility(minorModeRepositoryProvider.get() as MinorModeRepository)

    /** The stored PIN of the app timer service's PIN confirmation. */
    fun pinConfirmSettings(): PinUseCase = PinUseCase(settingsRepositoryProvider.get() as SettingsRepository)

    /**
     * createResultPipeline calls this twice: once for the walking source and once for the driving
     * source.
     */
    fun createLeaseDispatch(): GetPkgCategoryUseCase {
        return GetPkgCategoryUseCase(packageStateManagerProvider.get() as PackageStateManager)
    }

    /**
     * The literal 1 is passed as is. This result goes to WeeklyReportAlarm and to
     * createSearchIndex.
     */
    fun createSyncTrigger(): UserManagerWrapper {
        return UserManagerWrapper(userProfileInfoProvider.get() as UserProfileInfo, 1)
    }

    /**
     * Used by WeeklyVolumeSource in createResultPipeline and by VolumeMonitorRestorer in
     * createRemoteChannel.
     */
    fun createDriverState(): IsVolumeSupportedUseCase {
        return IsVolumeSupportedUseCase(volumeMonitorRepositoryProvider.get() as VolumeMonitorRepository)
    }


    /**
     * AlarmRescheduler is the import alias of AppTaskHandler. Each call here runs
     * createResultPipeline in full before building it.
     */
    fun createSyncQueue(): AlarmRescheduler {
        return AlarmRescheduler(
            createResultPipeline(),
            alarmSchedulerProvider.get() as AlarmScheduler
        )
    }

    /**
     * Arguments in constructor order: list use case, timer engine, repository. The engine comes
     * with its own UsageStore by way of createTimeWindow.
     */
    fun createBackupTask(): ResetAppTimersUseCase {
        return ResetAppTimersUseCase(
            createMetricsStore(),
            createCatalogLoader(),
            appTimerRepositoryProvider.get() as AppTimerRepository
        )
    }

    /**
     * The second half of backup entry seven, next to createRecordSink.
     */
    fun createPolicyLoader(): GetPkgVersionUseCase {
        return GetPkgVersionUseCase(packageStateManagerProvider.get() as PackageStateManager)
    }


    /**
     * The app timer engine. Its daily usage source is new on each call, like the other create
     * methods' results.
     */
    fun createCatalogLoader(): AppTimerGroupRepository {
        // Five positional arguments: context, timer repository, limit observer, package state,
        // usage source. createRecordManager calls this too, so a delete use case and a reset use
        // case never share one engine.
        return AppTimerGroupRepository(
            appModule.context, appTimerRepositoryProvider.get() as AppTimerRepository,
            usageLimitObserverProvider.get() as UsageLimitObserver,
            packageStateManagerProvider.get() as PackageStateManager, createTimeWindow()
        )
    }

    /**
     * Same construction as createRetryPolicy. createSearchIndex calls this one.
     */
    fun createWeakRefHolder(): GetPkgIconUseCase {
        return GetPkgIconUseCase(packageStateManagerProvider.get() as PackageStateManager)
    }

    /**
     * Takes the same two inputs as createSyncQueue, so it also runs createResultPipeline on every
     * call.
     */
    fun createSnapshotBuilder(): AlarmResetter {
        return AlarmResetter(
            createResultPipeline(),
            alarmSchedulerProvider.get() as AlarmScheduler
        )
    }

    /**
     * Sets the GoalRepository as delegate. createRemoteChannel uses it in the screen-time goal
     * entry.
     */
    fun createGoalRepoHolder(): AppTimerUseCaseHolder {
        val repo = goalRepositoryProvider.get() as GoalRepository
        val wrapper = AppTimerUseCaseHolder()
        wrapper.delegate = repo
        return wrapper
    }

    /**
     * Sets the notification manager as target. createDumpDecorator uses the same adapter class
     * with a LogSinkList as target.
     */
    fun createNotificationHolder(): MultiPurposeAdapter {
        val repo = appNotificationManagerProvider.get() as AppNotificationManager
        val wrapper = MultiPurposeAdapter()
        wrapper.target = repo
        return wrapper
    }

    /**
     * ServiceHub is also built elsewhere around walking, driving and excluded-package
     * repositories.
     */
    fun createFlushWorker(): ServiceHub {
        return ServiceHub(dependencyHolderProvider.get() as DependencyHolder)
    }

    /**
     * Wraps the same MDE registration repository as createBootstrapper.
     */
    fun createQuotaGate(): MdeResetUseCase {
        return MdeResetUseCase(mdeRegistrationRepositoryProvider.get() as MdeRegistrationRepository)
    }

    /**
     * Worked count: one call builds two DeleteDeviceUseCase objects, one through createDecoder and
     * one through createCacheReader. It also builds one ClearRemoteDataUseCase through
     * createDecoder and two PkgRecordFactory objects through createExtractorChain.
     */
    fun createDriveExclusion(): FullSyncUseCase {
        return FullSyncUseCase(
            mdeRegistrationRepositoryProvider.get() as MdeRegistrationRepository,
            AppTaskHost(deviceRepositoryProvider.get() as DeviceRepository, createDecoder(), createCacheReader()),
            createExtractorChain()
        )
    }

    /**
     * Reads five providers in a fixed order (registration, device, usage events, app timers,
     * packages) and passes them in that order. getMapper and createDecoder both call it.
     */
    fun createAlarmScheduler(): ClearRemoteDataUseCase {
        return ClearRemoteDataUseCase(
            mdeRegistrationRepositoryProvider.get() as MdeRegistrationRepository,
            deviceRepositoryProvider.get() as DeviceRepository,
            usageEventRepositoryProvider.get() as UsageEventRepository,
            appTimerRepositoryProvider.get() as AppTimerRepository,
            pkgRepositoryProvider.get() as PkgRepository
        )
    }

    /**
     * The app timer observer remover (AppTaskHandler kind 15): it unregisters a group's limit and
     * warning observers from the usage limit observer. It does not build the alarm set.
     */
    fun createEventRouter(): AlarmRescheduler {
        // This overload of the aliased AppTaskHandler takes observer and repository, so unlike
        // createSyncQueue it builds no alarm registry.
        return AlarmRescheduler(usageLimitObserverProvider.get() as UsageLimitObserver, appTimerRepositoryProvider.get() as AppTimerRepository)
    }

    /**
     * Calls deviceRepositoryProvider.get() twice, once for the updater and once for the reader.
     * The other CacheDispatcher built in createCacheReader takes app-timer and device repositories
     * instead.
     */
    fun createIntervalTracker(): CacheDispatcher {
        return CacheDispatcher(
            pushTokenManagerProvider.get() as PushTokenManager,
            PushTokenUpdater(
                deviceRepositoryProvider.get() as DeviceRepository,
                DevicePushTokenReader(deviceRepositoryProvider.get() as DeviceRepository)
            )
        )
    }

    fun createExtractorChain(): UploadAllDataUseCase {
        // Both uploaders are built once per call and captured by the lambdas below, so every
        // upload run through the returned UploadAllDataUseCase reuses these two objects.
        val usageUploader = createDebounceStore()
        val appTimerUploader = ProxyDispatcher(
            deviceRepositoryProvider.get() as DeviceRepository, createRecordFactory(),
            appTimerRepositoryProvider.get() as AppTimerRepository
        )
        // The last two arguments are lambdas taking a session. The second casts uploadAppTimers'
        // result to result.Result<*> at run time and throws ClassCastException if another type
        // comes back.
        return UploadAllDataUseCase(
            deviceRepositoryProvider.get() as DeviceRepository,
            usageEventRepositoryProvider.get() as UsageEventRepository,
            appTimerRepositoryProvider.get() as AppTimerRepository,
            pkgRepositoryProvider.get() as PkgRepository,
            UploadDeviceUseCase(deviceRepositoryProvider.get() as DeviceRepository),
            { session -> usageUploader.uploadUsageEvents(session) },
            { session -> appTimerUploader.uploadAppTimers(session) as result.Result<*> }
        )
    }

    /**
     * Builds its own timer engine through createCatalogLoader, next to the widget repository, so
     * deleting a timer reaches widget data too.
     */
    fun createRecordManager(): DeleteAppTimerUseCase {
        return DeleteAppTimerUseCase(
            appModule.context, appTimerRepositoryProvider.get() as AppTimerRepository,
            packageStateManagerProvider.get() as PackageStateManager, createCatalogLoader(),
            appTimerWidgetRepositoryProvider.get() as AppTimerWidgetRepository
        )
    }

    /**
     * createExtractorChain reaches this twice, once for ProxyDispatcher and once through
     * createDebounceStore, so one upload chain holds two factories.
     */
    fun createRecordFactory(): PkgRecordFactory {
        return PkgRecordFactory(
            deviceRepositoryProvider.get() as DeviceRepository, pkgRepositoryProvider.get() as PkgRepository,
            pkgCacheRepositoryProvider.get() as PkgCacheRepository, createLeaseSource()
        )
    }

    /**
     * Fetch order differs from argument order: the constructor takes app timers, device, packages,
     * usage events. Fetch order only decides which provider resolves, or fails, first.
     */
    fun createSyncWorkerHolder(): DeleteDeviceUseCase {
        val deviceRepository = deviceRepositoryProvider.get() as DeviceRepository
        val appTimerRepository = appTimerRepositoryProvider.get() as AppTimerRepository
        val pkgRepository = pkgRepositoryProvider.get() as PkgRepository
        val usageEventRepository = usageEventRepositoryProvider.get() as UsageEventRepository
        return DeleteDeviceUseCase(appTimerRepository, deviceRepository, pkgRepository, usageEventRepository)
    }

    /**
     * Its uploadUsageEvents is the target of the first upload lambda in createExtractorChain.
     */
    fun createDebounceStore(): TopicOperationQueue {
        val deviceRepository = deviceRepositoryProvider.get() as DeviceRepository
        val recordFactory = createRecordFactory()
        val updateUsageEventUseCase = updateUsageEventUseCaseProvider.get() as UpdateUsageEventUseCase
        val visiblePkgFlowUseCase = visiblePkgFlowUseCaseProvider.get() as VisiblePkgFlowUseCase
        val usageEventRepository = usageEventRepositoryProvider.get() as UsageEventRepository
        return TopicOperationQueue(deviceRepository, recordFactory, updateUsageEventUseCase, visiblePkgFlowUseCase, usageEventRepository)
    }

    /**
     * Eight arguments: four repositories, then package sync, usage download, app-timer
     * CacheDispatcher and device deletion. deviceRepositoryProvider.get() runs five times in this
     * call.
     */
    fun createCacheReader(): DeviceDownloader {
        return DeviceDownloader(
            deviceRepositoryProvider.get() as DeviceRepository,
            usageEventRepositoryProvider.get() as UsageEventRepository,
            appTimerRepositoryProvider.get() as AppTimerRepository,
            pkgRepositoryProvider.get() as PkgRepository,
            PkgSyncUseCase(
                pkgRepositoryProvider.get() as PkgRepository,
                deviceRepositoryProvider.get() as DeviceRepository,
                pkgCategoryRepositoryProvider.get() as PkgCategoryRepository
            ),
            UsageDataDownloader(
                deviceRepositoryProvider.get() as DeviceRepository,
                usageEventRepositoryProvider.get() as UsageEventRepository
            ),
            CacheDispatcher(
                appTimerRepositoryProvider.get() as AppTimerRepository,
                deviceRepositoryProvider.get() as DeviceRepository
            ),
            createSyncWorkerHolder()
        )
    }

    /**
     * The fourth argument comes from createAlarmScheduler, so a device sync holds a remote-data
     * cleanup built over five providers.
     */
    fun createDecoder(): SyncDevicesUseCase {
        return SyncDevicesUseCase(
            deviceRepositoryProvider.get() as DeviceRepository,
            usageEventRepositoryProvider.get() as UsageEventRepository, createSyncWorkerHolder(), createAlarmScheduler()
        )
    }

    /**
     * Builds an adapter whose target fans log output to two sinks.
     */
    fun createDumpDecorator(): MultiPurposeAdapter {
        val dumpDecorator = dumpDecoratorProvider.get() as DumpDecorator
        val wrapper = MultiPurposeAdapter()
        // AndroidLogSink comes first and the provided DumpDecorator second. The argument 3 is
        // passed as is.
        val sinks = arrayOf<LogSink>(AndroidLogSink(3), dumpDecorator)
        wrapper.target = LogSinkList(*sinks)
        return wrapper
    }

    /**
     * Builds all three alarms anew on every call. Worked count: createLeaseLimiter is called
     * directly four times (MdeDailyAlarm, MidnightAlarm, WeeklyUsageUseCase, WeeklyReportAlarm)
     * and createRateLimiter three times, before the parsers nested in usage trackers and stores.
     */
    fun createResultPipeline(): AlarmRegistry {
        // Read once and passed to MidnightAlarm and WeeklyNotificationSender.
        val context = appModule.context
        return AlarmRegistry(
            MdeDailyAlarm(createBootstrapper(), createDriveExclusion(), createRateLimiter(), createLeaseLimiter()),
            MidnightAlarm(
                context, createBackupTask(),
                PublishCaltaTixUseCase(caltaTixPublisherProvider.get() as CaltaTixPublisher),
                CaltaTixAggregator(
                    WalkUsageSource(
                        createSessionWorker(),
                        ServiceHub(walkingEventRepositoryProvider.get() as WalkingEventRepository), createLeaseDispatch()
                    ),
                    DrivingUsageSource(
                        createCacheWorker(), DrivingRepositoryHolder(
                            drivingEventRepositoryProvider.get() as DrivingEventRepository
                        ), createLeaseDispatch()
                    ),
                    WeeklyVolumeSource(
                        VolumeRepositoryHolder(
                            volumeMonitorRepositoryProvider.get() as VolumeMonitorRepository
                        ), createDriverState()
                    )
                ),
                alarmSchedulerProvider.get() as AlarmScheduler, createRateLimiter(), createLeaseLimiter()
            ),
            WeeklyReportAlarm(
                AppBridge(
                    weeklyReportNotificationRepositoryProvider.get() as WeeklyReportNotificationRepository
                ), createDelegateWrapper(), DelegateWrapper(
                    weeklyReportNotificationRepositoryProvider.get() as WeeklyReportNotificationRepository
                ), createGoalRecorder(), createSyncTrigger(), createHistoryRecorder(),
                PublishCaltaTixUseCase(caltaTixPublisherProvider.get() as CaltaTixPublisher),
                WeeklyUsageUseCase(createRequestQueue(), createLeaseLimiter()),
                WeeklyNotificationSender(
                    context,
                    WeeklyScreenTimeSource(
                        WeeklyReportNotifier(
                            createClock(),
                            weeklyReportNotificationRepositoryProvider.get() as WeeklyReportNotificationRepository
                        )
                    ),
                    WeeklyDrivingSource(
                        createCacheWorker(),
                        weeklyReportNotificationRepositoryProvider.get() as WeeklyReportNotificationRepository
                    ),
                    WeeklyGoalSource(
                        createRequestQueue(),
                        weeklyReportNotificationRepositoryProvider.get() as WeeklyReportNotificationRepository
                    ),
                    weeklyReportNotificationRepositoryProvider.get() as WeeklyReportNotificationRepository,
                    appNotificationManagerProvider.get() as AppNotificationManager
                ), createRateLimiter(), createLeaseLimiter()
            )
        )
    }

    /**
     * The first argument of ResetAppTimersUseCase in createBackupTask.
     */
    fun createMetricsStore(): GetAppTimerListUseCase {
        return GetAppTimerListUseCase(appTimerRepositoryProvider.get() as AppTimerRepository)
    }

    /**
     * Three new parts: the app-timer holder, the visible-package flow and a daily usage source
     * with its own UsageStore.
     */
    fun createSnapshotLoader(): AppTimerByPkgSource {
        return AppTimerByPkgSource(createTopicRepo(), createLeaseHandler(), createTimeWindow())
    }

    fun createTopicRepo(): AppTimerUseCaseHolder {
        val repo = appTimerRepositoryProvider.get() as AppTimerRepository
        val wrapper = AppTimerUseCaseHolder()
        wrapper.delegate = repo
        return wrapper
    }

    /**
     * Gathers the twelve backup entries into one registry, keyed by scene key. Three of them are
     * built over the settings repository (PIN number, question and answer).
     */
    override fun createRemoteChannel(): BackupSourceRegistry {
        // Positional list of entries. Settings-backed wrappers read settingsRepositoryProvider six
        // times, and widget and app-timer-widget entries pair a RepositoryAdapter with their
        // restore handler.
        return BackupSourceRegistry(
            AppTimerBackupItem(
                appTimerRepositoryProvider.get() as AppTimerRepository,
                appTimerRestoreDataHandlerProvider.get() as AppTimerRestoreDataHandler
            ), BnrSettingItem(
                ServiceHub(drivingEventRepositoryProvider.get() as DrivingEventRepository),
                DrivingRepositoryHolder3(
                    drivingEventRepositoryProvider.get() as DrivingEventRepository
                )
            ), BnrSettingItem(
                ServiceHub(excludedPkgsRepositoryProvider.get() as ExcludedPkgsRepository),
                excludeAppsRestoreDataHandlerProvider.get() as ExcludeAppsRestoreDataHandler
            ), ScreenTimeGoalRestorer(
                AppBridge(goalRepositoryProvider.get() as GoalRepository),
                createGoalRepoHolder(), createLeaseLimiter()
            ), BnrSettingItem(
                AppBridge(weeklyReportNotificationRepositoryProvider.get() as WeeklyReportNotificationRepository),
                RepositoryAdapter(weeklyReportNotificationRepositoryProvider.get() as WeeklyReportNotificationRepository)
            ), VolumeMonitorRestorer(
                createDriverState(), VolumeRepositoryHolder(
                    volumeMonitorRepositoryProvider.get() as VolumeMonitorRepository
                ), VolumeRepositoryHolder2(
                    volumeMonitorRepositoryProvider.get() as VolumeMonitorRepository
                )
            ), BnrSettingItem(createRecordSink(), createPolicyLoader()), BnrSettingItem(
                RepositoryWrapper(
                    settingsRepositoryProvider.get() as SettingsRepository, 1
                ),
                PinUseCase(settingsRepositoryProvider.get() as SettingsRepository)
            ), BnrSettingItem(
                createPageSync(),
                AppBridge(settingsRepositoryProvider.get() as SettingsRepository)
            ), BnrSettingItem(
                RepositoryHolder(settingsRepositoryProvider.get() as SettingsRepository, 1),
                InAppSettingsUseCase(settingsRepositoryProvider.get() as SettingsRepository)
            ), BnrGroupItem(
                RepositoryAdapter(
                    widgetSettingRepositoryProvider.get() as WidgetSettingRepository
                ), widgetSettingRestoreDataHandlerProvider.get() as WidgetSettingRestoreDataHandler
            ), BnrSettingItem(
                RepositoryAdapter(appTimerWidgetRepositoryProvider.get() as AppTimerWidgetRepository),
                appTimerWidgetRestoreDataHandlerProvider.get() as AppTimerWidgetRestoreDataHandler
            )
        )
    }

    /**
     * Nine arguments in constructor order. They include the same user-profile trio as
     * WeeklyReportAlarm (goal recorder, sync trigger, history recorder), each built anew.
     */
    fun createSearchIndex(): ComponentStateChangeHelper {
        return ComponentStateChangeHelper(
            appModule.context, createGoalRecorder(), createSyncTrigger(), createHistoryRecorder(),
            createRateLimiter(), createUsageStore(),
            GetPkgInfoUseCase(packageStateManagerProvider.get() as PackageStateManager),
            createWeakRefHolder(), createDumpWriter()
        )
    }

    /**
     * Time tracking first, device repository second. createClock uses it.
     */
    fun createFileProbe(): DeviceTimeProvider {
        return DeviceTimeProvider(
            timeTrackingRepositoryProvider.get() as TimeTrackingRepository, deviceRepositoryProvider.get() as DeviceRepository
        )
    }

    /**
     * Seven arguments. The nested createUsageTracker and createLeaseLimiter make this store hold
     * two separate StreamImageParser objects.
     */
    fun createStateMachine(): UsageStore {
        return UsageStore(
            visiblePkgFlowUseCaseProvider.get() as VisiblePkgFlowUseCase,
            timeTrackingRepositoryProvider.get() as TimeTrackingRepository,
            dailyUsageRepositoryProvider.get() as DailyUsageRepository,
            createUsageTracker(),
            DailyUsageConverter(UsageTimeBuckets()), createLeaseLimiter(),
            deviceFlowCacheProvider.get() as DeviceFlowCache
        )
    }

    /**
     * Sets the excluded-packages provider as delegate. createCacheWorker passes this holder to
     * DrivingUsageCollector.
     */
    fun createDriveSource(): AppTimerUseCaseHolder {
        val repo = excludedPackagesProviderProvider.get() as ExcludedPackagesProvider
        val wrapper = AppTimerUseCaseHolder()
        wrapper.delegate = repo
        return wrapper
    }
}
