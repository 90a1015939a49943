/*
 * Resolves one binding of the app's object graph each time get() is called, chosen by the integer
 * id fixed at construction. get() is a single when over the id. Each branch constructs its object
 * from the context, database and persistence getters, other provider fields of the AppComponent
 * and the component's create*() methods, then casts the result to T without a runtime check. A
 * binding reaches another only through those component fields, so the calls made inside get() set
 * the order of resolution, not the textual order of the ids. An id with no branch ends in an
 * AssertionError carrying the id.
 */
package app.di4

import account.auth.AccountTokenClient
import account.auth.DeviceIdentifierSource
import com.samsung.android.forest.data.datasource.remote.SamsungStoreRemoteDataSource
import com.samsung.android.forest.data.datasource.remote.api.SamsungStoreApi
import data.repository.ConnectionSettingsRepository
import account.auth.GoogleAccountChecker
import android.content.Context
import android.content.pm.ShortcutManager
import app.alarm.AlarmExpiryHandler
import app.alarm.AlarmRegistry
import app.apptimer2.CacheDispatcher
import app.brimevia.usecase.InitializeScpmUseCase
import app.brimevia.usecase.UnregisterScpmUseCase
import app.brimevia.usecase.UpdateCategoryFromScpmUseCase
import app.category2.CategoryPath
import app.cache.SystemTimeSource
import app.di2.DatabaseModule
import app.flow2.SmpInitializer
import app.forest.state.ParentalCareChecker
import app.forest.state.StateHolder
import app.notification.NotificationDataSource
import app.pkg.usecase.GetAllPkgUseCase
import app.pkg.usecase.VisiblePkgFlowUseCase
import app.pkgdata.AppInfoProvider
import app.pkgdata.PkgIconProvider
import app.pkgdata.PkgQueryHelper
import app.pkgdata.ReflectionHelper
import app.apptimer2.PkgChangeNotifier
import app.receiver2.AppTaskHandler
import app.restriction2.ResourceWrapper
import datasource.WidgetSettingDataSource
import usage.UsageEventFwDataSource
import widget.SetWidgetAppTimerIdUseCase
import app.pkgdata.ContextHolder
import app.pkgdata.PackageManagerHolder
import app.pkgdata.PkgIconSource
import app.pkgdata.PkgStatusDataSource
import app.restore.AppTimerRestoreDataHandler
import app.restore.AppTimerWidgetRestoreDataHandler
import app.restore.ExcludeAppsRestoreDataHandler
import app.restore.WidgetSettingRestoreDataHandler
import app.screentime.ScreenTimeRepository
import app.sync.TimeChangeHandler
import app.sync.TimeRepositoryHolder
import app.sync.TimeZoneChangeHandler
import app.usage.flow.DeviceFlowCache
import app.usage.flow.UpdateUsageEventUseCase
import app.velmelin.DrivingEventSource
import app.velmelin.SleepEventSource
import app.velmelin.VelmelinStateSource
import app.velmelin.VolumeMonitorDataSource
import app.velmelin.WalkingEventSource
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import com.samsung.android.forest.data.datasource.remote.ConsentRemoteApiFactory
import com.samsung.android.forest.data.datasource.remote.ConsentRemoteDataSourceImpl
import com.samsung.android.forest.data.datasource.remote.MdeRemoteDataSourceImpl
import com.samsung.android.forest.data.datasource.remote.ScpmRemoteDataSourceImpl
import com.samsung.android.forest.data.datasource.remote.api.ScpmApi
import com.samsung.android.forest.data.datasource.remote.interceptor.ConsentParamsProvider
import com.samsung.android.forest.data.datasource.remote.invoker.Invoker
import com.samsung.android.forest.worker.AlarmWorker
import com.samsung.android.forest.worker.DateChangedWorker
import com.samsung.android.forest.worker.ScpmWorker
import com.samsung.android.forest.worker.TimeChangedWorker
import com.samsung.android.forest.worker.TimeZoneChangedWorker
import com.samsung.android.forest.worker.WorkerAssistedFactory
import com.samsung.android.rubin.sdk.module.inferenceengine.driving.VelmelinDrivingApi
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.RunestoneSleepApi
import com.samsung.android.rubin.sdk.module.inferenceengine.smombie.VelmelinSmombieApi
import com.samsung.android.rubin.sdk.module.state.VelmelinStateApi
import dagger.internal.Provider
import data.repository.AlarmRepositoryImpl
import data.repository.AppTimerRepositoryImpl
import data.repository.AppTimerWidgetRepositoryImpl
import data.repository.CaltaTixRepositoryImpl
import data.repository.ConsentRepositoryImpl
import data.repository.DependencyHolder
import data.repository.DrivingEventRepositoryImpl
import data.repository.ExcludedPackagesRepository
import data.repository.ExcludedPkgRepository
import data.repository.FocusModeRepositoryImpl
import data.repository.GoalRepositoryImpl
import data.repository.InstalledPkgsRepositoryImpl
import data.repository.LocalDataSourceHolder
import data.repository.LocalPkgRepositoryImpl
import data.repository.NotificationRepositoryImpl
import data.repository.PackageRepositoryImpl
import data.repository.PermissionRepositoryImpl
import data.repository.PkgCategoryRepositoryImpl
import data.repository.RestrictionRepositoryImpl
import data.repository.SamsungAccountRepositoryImpl
import data.repository.ScpmCategoryRepository
import data.repository.ServerConfigurer
import data.repository.SettingsRepositoryImpl
import data.repository.SleepingEventRepositoryImpl
import data.repository.SmpEventHandler
import data.repository.TimeRepository
import data.repository.UsageDataRepositoryImpl
import data.repository.UsageEventRepositoryImpl
import data.repository.UsageObserverImpl
import data.repository.UserProfileInfo
import data.repository.VelmelinStateProviderImpl
import data.repository.VolumeMonitorRepositoryImpl
import data.repository.WalkingVelmelinRepositoryImpl
import data.repository.WeeklyNotificationProviderImpl
import data.repository.WidgetSettingRepositoryImpl
import data.repository.WindDownRepositoryImpl
import data.session.DocumentSessionProvider
import datasource.AlarmDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logging.DumpDecorator
import repository.AlarmScheduler
import repository.AppTimerRepository
import repository.AppTimerWidgetRepository
import repository.DeviceRepository
import repository.ExcludedPkgsRepository
import repository.PkgCacheRepository
import repository.PkgCategoryRepository
import repository.PackageStateManager
import repository.PkgRepository
import repository.SamsungAccountRepository
import repository.ScpmCategoryManager
import repository.TimeTrackingRepository
import repository.UsageEventRepository
import repository.WidgetSettingRepository
import shortcut.PermissionChecker
import shortcut.ShortcutManagerHolder
import usage.UsageEventDataSource
import usage.UsageStatsDataSource
import app.context.ContextWrapper
import app.user.UserManagerWrapper
import app.persistence.PersistenceDataSource
import app.dao.PersistenceDao
import app.dao.NamedTableDao
import app.dao.AppTimerDao
import app.dao.InstalledPkgDao
import app.dao.FoundPackagesDao
import app.dao.SettingsExcludedAppDao
import app.dao.AppTimerWidgetDao
import app.dao.WalkingEventsDao
import app.dao.DrivingEventDao
import app.dao.DrivingCustomizedAppDao
import app.dao.PromovenceScreenTimeDao
import app.dao.LoggingDao
import app.dao.UsageEventsDao
import app.dao.FocusModeDao
import app.dao.WidgetSettingDao

/**
 * The switch behind every provider field of [AppComponent]: get() builds the binding with the id
 * given at construction. Scoped bindings reach this through DoubleCheck (LayoutHelper.wrapInFlow),
 * so each is built once; the five worker factories (ids 0, 63, 64, 69, 71) go through SingleCheck.
 * Dependencies are read from the component's provider fields only inside get(), never while the
 * component is still being constructed, so the ids may be declared in any order.
 */
class ComponentProvider<T>(
    private val component: AppComponent,
    private val id: Int
) : Provider<T> {

    /**
     * Read from the component's app module on every access. Nothing is cached in this class, so
     * every branch that uses the context goes back to the component.
     */
    private val context: Context
        get() = component.appModule.context

    /**
     * Fetched through the component's provider4 on every access and cast. If that provider yields
     * anything other than a DwbDatabase, the cast throws ClassCastException. Every DAO branch
     * calls an accessor on this value.
     */
    private val database: DwbDatabase
        get() = component.provider4.get() as DwbDatabase

    /**
     * The persistence data source that most repositories below take. It is re-read from
     * persistenceDataSourceProvider on every access and cast, with the same ClassCastException
     * rule as the database.
     */
    private val persistence: PersistenceDataSource
        get() = component.persistenceDataSourceProvider.get() as PersistenceDataSource

    /**
     * The when picks one branch by id and evaluates to Any. The trailing cast to T is unchecked
     * because T is erased, so a provider declared with the wrong T fails only where its caller
     * uses the value, not here. For example, id 36 returns a TimeRepository built on persistence,
     * and id 37 returns a UsageDataRepositoryImpl over a new empty HashMap. An id with no branch,
     * such as 109, reaches the else and throws AssertionError(id).
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = when (id) {
        // Workers: each factory builds a new worker with the bindings it needs.
        0 -> WorkerAssistedFactory { ctx, params ->
            AlarmWorker(ctx, params, component.createResultPipeline(), AlarmExpiryHandler(component.createSyncQueue()))
        }
        // As in every worker branch, the factory object is built when id 63 is resolved. The
        // lambda body runs once per worker it creates, so the time tracking repository and the
        // backup task are fetched at that moment.
        63 -> WorkerAssistedFactory { ctx, params ->
            DateChangedWorker(
                ctx, params,
                TimeRepositoryHolder(component.timeTrackingRepositoryProvider.get() as TimeTrackingRepository),
                component.createBackupTask()
            )
        }
        // The category manager is fetched once per worker and cast. The cast throws
        // ClassCastException if provider65 holds another type.
        64 -> WorkerAssistedFactory { ctx, params ->
            val scpm = component.provider65.get() as ScpmCategoryManager
            // The same scpm value goes to the initialize, update and unregister use cases, so all
            // three work on one manager within a worker. The update use case also gets the cache
            // dispatcher from provider67 and a dump decorator.
            ScpmWorker(
                ctx, params,
                InitializeScpmUseCase(scpm),
                UpdateCategoryFromScpmUseCase(scpm, component.provider67.get() as CacheDispatcher, component.createDumpDecorator()),
                UnregisterScpmUseCase(scpm)
            )
        }
        // Takes the time change handler from provider70, a backup task and a snapshot builder, all
        // obtained anew for every worker the factory creates.
        69 -> WorkerAssistedFactory { ctx, params ->
            TimeChangedWorker(ctx, params, component.provider70.get() as TimeChangeHandler, component.createBackupTask(), component.createSnapshotBuilder())
        }
        // Same shape as the time-change worker, with the time-zone handler from provider72 in
        // place of the time handler.
        71 -> WorkerAssistedFactory { ctx, params ->
            TimeZoneChangedWorker(ctx, params, component.provider72.get() as TimeZoneChangeHandler, component.createBackupTask(), component.createSnapshotBuilder())
        }

        // Database, persistence and the remote device API.
        4 -> DatabaseModule.provideDatabase(component.scheduler, context)
        // Id 2 reads the DAO built here, from the settings provider and the database, back through
        // provider3.
        3 -> DatabaseModule.provideDeviceDao(component.settingsProvider, database)
        // Combines the component's cache store with the PersistenceDao from provider3. The cast
        // fails with ClassCastException if provider3 holds another type.
        2 -> DatabaseModule.createPersistenceSource(component.cacheStore, component.provider3.get() as PersistenceDao)
        // Takes its persistence argument from the persistence getter, together with the
        // component's preferences and the context.
        1 -> DatabaseModule.createPersistenceRepository(component.preferences, context, persistence)
        // The device repository branch reads this back through provider6.
        6 -> database.namedTableDao()
        // Built from the context and persistence. The remote data source branch reads it through
        // provider8.
        8 -> Invoker(context, persistence)
        // The device repository, usage event repository, app timer repository and
        // installed-packages repository below all read this remote source through provider7.
        7 -> MdeRemoteDataSourceImpl(context, component.provider8.get() as Invoker, persistence)
        // Joins the component's config, the named-table DAO from provider6, the remote source from
        // provider7 and persistence. Both provider reads are cast and throw ClassCastException on
        // a type mismatch.
        5 -> DatabaseModule.createDeviceRepository(
            component.config, context, component.provider6.get() as NamedTableDao,
            component.provider7.get() as MdeRemoteDataSourceImpl, persistence
        )

        // Usage events, with the recorded-log sink that dumps read back.
        10 -> database.usageEventsDao()
        // The usage event repository reads this through provider11 and casts it to
        // UsageEventDataSource, so this class must satisfy that type.
        11 -> UsageEventFwDataSource(context, ReflectionHelper(0))
        // The dump decorator branch reads this through provider13.
        13 -> database.loggingDao()
        // The SupervisorJob lets one child coroutine fail without cancelling the scope or its
        // other children, and Dispatchers.IO runs them on the shared IO pool. Each get() for this
        // id constructs a new scope object.
        14 -> CoroutineScope(SupervisorJob() + Dispatchers.IO)
        // Pairs the logging DAO from provider13 with the scope read from coroutineScopeProvider.
        12 -> DumpDecorator(component.provider13.get() as LoggingDao, component.coroutineScopeProvider.get() as CoroutineScope)
        // Combines the usage events DAO (provider10), the framework usage source (provider11),
        // persistence and the remote source (provider7). Its dump decorator comes from
        // createDumpDecorator(), not from provider12.
        9 -> UsageEventRepositoryImpl(
            Dispatchers.IO, component.provider10.get() as UsageEventsDao, component.provider11.get() as UsageEventDataSource,
            persistence, component.provider7.get() as MdeRemoteDataSourceImpl, component.createDumpDecorator()
        )

        // App timers and packages.
        16 -> database.appTimerDao()
        // Builds the app timer repository over the timer DAO from provider16, persistence and the
        // remote source from provider7.
        15 -> AppTimerRepositoryImpl(component.provider16.get() as AppTimerDao, persistence, component.provider7.get() as MdeRemoteDataSourceImpl)
        // Both the installed-packages repository and the local package repository read this DAO
        // through provider18.
        18 -> database.installedPkgDao()
        // Same three-part shape as the app timer repository: a DAO from provider18, persistence
        // and the remote source.
        17 -> InstalledPkgsRepositoryImpl(component.provider18.get() as InstalledPkgDao, persistence, component.provider7.get() as MdeRemoteDataSourceImpl)
        // The category repository reads this DAO through provider20 twice, and the
        // driving-excluded packages repository reads it once.
        20 -> database.foundPackagesDao()
        // The array is typed as CommonHelpers so that three differently built helpers fit in it: a
        // category repository with no arguments, one over the found-packages DAO, and the resolver
        // over the package manager. provider20 is read twice, once for the repository's own DAO
        // and once for the DAO-backed helper.
        19 -> PkgCategoryRepositoryImpl(
            component.provider20.get() as FoundPackagesDao,
            // Memory cache first, then the database, then the system's own category of the app.
            arrayOf<app.support.CommonHelpers>(app.pkgdata.PkgCategoryRepository(), app.pkgdata.PkgCategoryRepository(component.provider20.get() as FoundPackagesDao), app.pkgdata.PkgCategoryResolver(context.packageManager))
        )
        // The local package, package, SCPM, consent, state, restriction, shortcut and
        // connection-settings branches read this through provider22 and cast it to
        // AppInfoProvider, so it must implement that type.
        22 -> PkgQueryHelper(context, context.packageManager)
        // The local package repository reads this through provider23 and casts it to
        // PkgIconSource.
        23 -> PkgIconProvider(context.packageManager)
        // The local package repository reads this through provider24.
        24 -> PackageManagerHolder(context.packageManager)
        // Draws on the installed DAO (provider18), app info (provider22), icons (provider23), the
        // package manager holder (provider24) and the category repository through
        // pkgCategoryRepositoryProvider. Each of the five arguments is cast and throws
        // ClassCastException on a mismatch.
        21 -> LocalPkgRepositoryImpl(
            component.provider18.get() as InstalledPkgDao, component.provider22.get() as AppInfoProvider,
            component.pkgCategoryRepositoryProvider.get() as PkgCategoryRepository,
            component.provider23.get() as PkgIconSource, component.provider24.get() as PackageManagerHolder
        )
        // Needs the category, package and package-cache repositories and the scope from
        // coroutineScopeProvider. The usage-event, visible-package and exclude-apps restore
        // branches read it back through getAllPkgUseCaseProvider.
        26 -> GetAllPkgUseCase(
            component.pkgCategoryRepositoryProvider.get() as PkgCategoryRepository,
            component.pkgRepositoryProvider.get() as PkgRepository,
            component.pkgCacheRepositoryProvider.get() as PkgCacheRepository,
            component.coroutineScopeProvider.get() as CoroutineScope
        )
        // Combines the usage event repository, the category repository and GetAllPkgUseCase, each
        // read from the component's named providers, with a dump decorator.
        25 -> UpdateUsageEventUseCase(
            component.usageEventRepositoryProvider.get() as UsageEventRepository,
            component.pkgCategoryRepositoryProvider.get() as PkgCategoryRepository,
            component.getAllPkgUseCaseProvider.get() as GetAllPkgUseCase, component.createDumpDecorator()
        )
        // The excluded-package repository reads this DAO through provider29.
        29 -> database.settingsExcludedAppDao()
        // Builds the excluded-package repository over the settings excluded-app DAO and
        // persistence.
        28 -> ExcludedPkgRepository(component.provider29.get() as SettingsExcludedAppDao, persistence)
        // Built from the excluded-packages repository and GetAllPkgUseCase, both read through the
        // component's named providers, plus the scope from coroutineScopeProvider.
        27 -> VisiblePkgFlowUseCase(
            component.excludedPkgsRepositoryProvider.get() as ExcludedPkgsRepository,
            component.getAllPkgUseCaseProvider.get() as GetAllPkgUseCase,
            component.coroutineScopeProvider.get() as CoroutineScope
        )
        // The settings repository rests on persistence alone.
        30 -> SettingsRepositoryImpl(persistence)
        // The package repository reads this through provider32.
        32 -> ContextHolder(context)
        // The package repository reads this through provider33.
        33 -> PkgStatusDataSource(context)
        // Builds the package repository over the app info provider (provider22), the context
        // holder (provider32), the package status source (provider33) and persistence.
        31 -> PackageRepositoryImpl(
            component.provider22.get() as AppInfoProvider, component.provider32.get() as ContextHolder,
            component.provider33.get() as PkgStatusDataSource, persistence
        )
        // The usage observer reads this through provider35.
        35 -> UsageStatsDataSource(context)
        // Wraps the usage stats source from provider35.
        34 -> UsageObserverImpl(component.provider35.get() as UsageStatsDataSource)
        // TimeRepository built on persistence alone.
        36 -> TimeRepository(persistence)
        // Each construction starts from a new empty HashMap, so this repository shares its map
        // with no other binding.
        37 -> UsageDataRepositoryImpl(HashMap())
        // Combines the device repository, a file probe, the usage event repository and the scope
        // from coroutineScopeProvider.
        38 -> DeviceFlowCache(
            component.deviceRepositoryProvider.get() as DeviceRepository, component.createFileProbe(),
            component.usageEventRepositoryProvider.get() as UsageEventRepository,
            component.coroutineScopeProvider.get() as CoroutineScope
        )
        // The app timer widget repository reads this DAO through provider40.
        40 -> database.appTimerWidgetDao()
        // Builds the app timer widget repository over its DAO and persistence. The widget restore
        // branch and the view model provider read it through appTimerWidgetRepositoryProvider.
        39 -> AppTimerWidgetRepositoryImpl(component.provider40.get() as AppTimerWidgetDao, persistence)

        // Documents, walking, driving and volume.
        42 -> DocumentSessionProvider(context)
        // Uses Dispatchers.IO and the document session provider from provider42.
        41 -> CaltaTixRepositoryImpl(context, Dispatchers.IO, component.provider42.get() as DocumentSessionProvider)
        // Every construction of this source makes a new VelmelinSmombieApi over the context.
        44 -> WalkingEventSource(VelmelinSmombieApi(context))
        // The walking repository reads this DAO through provider45.
        45 -> database.walkingEventsDao()
        // Builds the walking repository over the event source (provider44), its DAO (provider45)
        // and persistence.
        43 -> WalkingVelmelinRepositoryImpl(component.provider44.get() as WalkingEventSource, component.provider45.get() as WalkingEventsDao, persistence)
        // As with the walking source, each construction makes a new VelmelinDrivingApi.
        47 -> DrivingEventSource(VelmelinDrivingApi(context))
        // The driving repository reads this DAO through provider48.
        48 -> database.drivingEventDao()
        // Builds the driving repository with the same three-part shape as the walking one.
        46 -> DrivingEventRepositoryImpl(component.provider47.get() as DrivingEventSource, component.provider48.get() as DrivingEventDao, persistence)
        // The driving-excluded packages repository reads this DAO through provider50.
        50 -> database.drivingCustomizedAppDao()
        // Combines the driving customized-app DAO (provider50), the found-packages DAO
        // (provider20, which the category repository also reads) and the package cache repository.
        49 -> ExcludedPackagesRepository(
            component.provider50.get() as DrivingCustomizedAppDao, component.provider20.get() as FoundPackagesDao,
            component.pkgCacheRepositoryProvider.get() as PkgCacheRepository
        )
        // The volume repository reads this through provider52.
        52 -> VolumeMonitorDataSource(context)
        // Builds the volume repository over the monitor source, persistence and the component's
        // dispatcher field.
        51 -> VolumeMonitorRepositoryImpl(component.provider52.get() as VolumeMonitorDataSource, persistence, component.dispatcher)

        // Alarms, reports, profiles, goals and notifications.
        54 -> AlarmDataSource(context)
        // Builds the alarm repository over the context and the alarm data source from provider54.
        53 -> AlarmRepositoryImpl(context, component.provider54.get() as AlarmDataSource)
        // Built from the context and persistence.
        55 -> WeeklyNotificationProviderImpl(context, persistence)
        // The user profile branch reads this through provider57.
        57 -> UserManagerWrapper(context)
        // The user profile branch reads this through provider58.
        58 -> ContextWrapper(context)
        // Joins the user manager wrapper and the context wrapper from provider57 and provider58.
        56 -> UserProfileInfo(component.provider57.get() as UserManagerWrapper, component.provider58.get() as ContextWrapper)
        // The goal repository reads this DAO through provider60.
        60 -> database.promovenceScreenTimeDao()
        // The goal repository rests on the screen-time DAO alone.
        59 -> GoalRepositoryImpl(component.provider60.get() as PromovenceScreenTimeDao)
        // The notification repository reads this through provider62.
        62 -> NotificationDataSource(context)
        // Wraps the notification source from provider62.
        61 -> NotificationRepositoryImpl(component.provider62.get() as NotificationDataSource)

        // Category policy (SCPM) used by the SCPM worker.
        66 -> CategoryPath(context)
        // The SCPM repository branch reads this through provider68 and wraps it in a new remote
        // data source.
        68 -> ScpmApi(context)
        // Each construction pairs the category repository with a new PkgChangeNotifier. The SCPM
        // worker reads it through provider67.
        67 -> CacheDispatcher(component.pkgCategoryRepositoryProvider.get() as PkgCategoryRepository, PkgChangeNotifier())
        // The remote data source is built inline around provider68's API and has no id of its own.
        // The repository also takes the category path (provider66), persistence, app info
        // (provider22) and Dispatchers.IO. The SCPM worker reads it through provider65.
        65 -> ScpmCategoryRepository(
            ScpmRemoteDataSourceImpl(component.provider68.get() as ScpmApi), component.provider66.get() as CategoryPath,
            persistence, component.provider22.get() as AppInfoProvider, Dispatchers.IO
        )

        // Time and time-zone change handlers used by their workers.
        70 -> TimeChangeHandler(
            component.timeTrackingRepositoryProvider.get() as TimeTrackingRepository,
            component.usageEventRepositoryProvider.get() as UsageEventRepository, component.provider104.get() as SystemTimeSource,
            component.createGoalUpdater(), component.goalRepositoryProvider.get() as repository.GoalRepository,
            component.createDumpDecorator()
        )
        // Takes the same tracking repository and clock (provider104) as the time change handler,
        // but no usage event or goal parts. It adds the repository from createZoneRepository().
        72 -> TimeZoneChangeHandler(
            component.timeTrackingRepositoryProvider.get() as TimeTrackingRepository, component.provider104.get() as SystemTimeSource,
            component.createZoneRepository(), component.createDumpDecorator()
        )

        // Account, push and consent.
        75 -> AccountTokenClient(context, component.coroutineScopeProvider.get() as CoroutineScope)
        // The account repository reads this through provider76.
        76 -> GoogleAccountChecker(context)
        // Builds the account repository over the token client (provider75), the account checker
        // (provider76) and persistence.
        74 -> SamsungAccountRepositoryImpl(component.provider75.get() as AccountTokenClient, component.provider76.get() as GoogleAccountChecker, persistence)
        // The push event handler reads this through provider78.
        78 -> SmpInitializer(context)
        // Wraps the initializer from provider78.
        77 -> SmpEventHandler(component.provider78.get() as SmpInitializer)
        // Read through provider79 twice: once by the API factory and once by the inline consent
        // data source.
        79 -> ConsentParamsProvider(context, persistence, component.provider22.get() as AppInfoProvider)
        // Builds the API factory over the params provider and persistence.
        80 -> ConsentRemoteApiFactory(component.provider79.get() as ConsentParamsProvider, persistence)
        // The consent remote data source is built inline around provider79 and provider80 and has
        // no id of its own.
        73 -> ConsentRepositoryImpl(
            ConsentRemoteDataSourceImpl(component.provider79.get() as ConsentParamsProvider, component.provider80.get() as ConsentRemoteApiFactory)
        )

        // Minor mode (parental restrictions).
        82 -> StateHolder(component.provider22.get() as AppInfoProvider)
        // The restriction repository reads this through provider83.
        83 -> ParentalCareChecker(context)
        // Builds the restriction repository over the context, the state holder (provider82), the
        // parental-care checker (provider83), app info (provider22), persistence and the
        // screen-time repository (provider105).
        81 -> RestrictionRepositoryImpl(
            context, component.provider82.get() as StateHolder, component.provider83.get() as ParentalCareChecker,
            component.provider22.get() as AppInfoProvider, persistence, component.provider105.get() as ScreenTimeRepository
        )

        // Restore handlers and widget settings.
        85 -> (component.appTimerWidgetRepositoryProvider.get() as AppTimerWidgetRepository).let {
            // The one widget repository fetched above feeds the handler, a ResourceWrapper and the
            // widget-package SetWidgetAppTimerIdUseCase, so all three act on the same instance.
            AppTimerWidgetRestoreDataHandler(context, it, ResourceWrapper(it), SetWidgetAppTimerIdUseCase(it))
        }
        // Reads the widget restore handler through appTimerWidgetRestoreDataHandlerProvider, not
        // provider85. The AppTaskHandler is built here from a metrics store and a record manager,
        // so each handler construction gets its own.
        84 -> AppTimerRestoreDataHandler(
            component.appTimerRepositoryProvider.get() as AppTimerRepository,
            component.appTimerWidgetRestoreDataHandlerProvider.get() as AppTimerWidgetRestoreDataHandler,
            AppTaskHandler(14, component.createMetricsStore(), component.createRecordManager()),
            component.createCatalogLoader()
        )
        // Fetches the excluded-packages repository once, so the handler and its AppTaskHandler
        // share it.
        86 -> (component.excludedPkgsRepositoryProvider.get() as ExcludedPkgsRepository).let {
            // The AppTaskHandler here takes the repository and a backup task, a different argument
            // list from the one in the app timer restore branch.
            ExcludeAppsRestoreDataHandler(
                it, component.getAllPkgUseCaseProvider.get() as GetAllPkgUseCase, AppTaskHandler(it, component.createBackupTask())
            )
        }
        // The widget setting repository reads this DAO through provider88.
        88 -> database.widgetSettingDao()
        // Builds the widget setting repository over its DAO and persistence.
        87 -> WidgetSettingRepositoryImpl(component.provider88.get() as WidgetSettingDao, persistence)
        // Uses usecase.SetWidgetAppTimerIdUseCase, a different class from the widget-package one
        // used in the app timer widget restore branch. The two share a simple name, so the package
        // prefix decides which one is built.
        89 -> (component.widgetSettingRepositoryProvider.get() as WidgetSettingRepository).let {
            // The one repository feeds the handler, a WidgetSettingDataSource and the use case.
            WidgetSettingRestoreDataHandler(it, WidgetSettingDataSource(it), usecase.SetWidgetAppTimerIdUseCase(it))
        }

        // Shortcuts, server configuration and permissions.
        91 -> ShortcutManagerHolder(context.getSystemService(ShortcutManager::class.java))
        // Joins the shortcut holder (provider91) and app info (provider22).
        90 -> DependencyHolder(component.provider91.get() as ShortcutManagerHolder, component.provider22.get() as AppInfoProvider)
        // Built from the context and persistence.
        92 -> ServerConfigurer(context, persistence)
        // The permission repository reads this through provider94.
        94 -> PermissionChecker(context)
        // Builds the permission repository over the checker and persistence.
        93 -> PermissionRepositoryImpl(component.provider94.get() as PermissionChecker, persistence)

        // Focus mode, sleep events, wind down and the other singletons the services read.
        96 -> database.focusModeDao()
        // Builds the focus mode repository over the context, its DAO (provider96) and persistence.
        95 -> FocusModeRepositoryImpl(context, component.provider96.get() as FocusModeDao, persistence)
        // Each construction makes a new RunestoneSleepApi over the context.
        98 -> SleepEventSource(RunestoneSleepApi(context))
        // Wraps the sleep source from provider98.
        97 -> SleepingEventRepositoryImpl(component.provider98.get() as SleepEventSource)
        // Built from the context and persistence.
        99 -> WindDownRepositoryImpl(context, persistence)
        // Takes the database itself rather than a single DAO.
        100 -> LocalDataSourceHolder(context, database)
        // Each construction makes a new VelmelinStateApi.
        102 -> VelmelinStateSource(VelmelinStateApi(context))
        // Wraps the state source from provider102.
        101 -> VelmelinStateProviderImpl(component.provider102.get() as VelmelinStateSource)
        // The screen-time source of the minor-mode checks and the clock of the change handlers.
        105 -> ScreenTimeRepository(context)
        // The time and time-zone change handlers and the store data source of the connection
        // settings repository read this clock through provider104.
        104 -> SystemTimeSource()
        // The DAOs the dump reads through its entry point (focus targets, widget settings,
        // found packages, usage events and recorded logs); Room hands out one DAO per database.
        103 -> database.focusTargetAppsDao()
        // Calls the same accessor on the same database as the usage events DAO branch, under its
        // own id.
        106 -> database.usageEventsDao()
        // Calls the same accessor as the logging DAO branch, under its own id.
        107 -> database.loggingDao()
        // The store API gets a base URL computed from the context at each construction. The store
        // data source, the device identifier source and the API have no ids of their own. The
        // account repository and the package state manager come from the component's named
        // providers.
        108 -> ConnectionSettingsRepository(
            context, component.coroutineScopeProvider.get() as CoroutineScope,
            component.samsungAccountRepositoryProvider.get() as SamsungAccountRepository, DeviceIdentifierSource(context),
            SamsungStoreRemoteDataSource(
                context, component.provider104.get() as SystemTimeSource, SamsungStoreApi.create(store.StoreConstants.baseUrl(context)),
                component.provider22.get() as AppInfoProvider
            ),
            persistence, component.packageStateManagerProvider.get() as PackageStateManager
        )

        else -> throw AssertionError(id)
    } as T
}
