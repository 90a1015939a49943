/*
 * Runs each Hilt activity's injection step once the activity has a context, choosing the activity
 * type by kind. Every branch sets the activity's injected flag before doing anything else, so a
 * later context-available callback does nothing. Four branches only cast the generated component
 * to the screen's injector type, which throws ClassCastException when it does not match. The test
 * server branch fills the activity's fields from the app component instead. A kind that does not
 * match the activity's class fails at the first cast.
 */
package app.testmenu

import allsummarylist.AllSummaryListInjector
import androidx.work.impl.WorkManagerImpl
import app.apptimer2.CacheDispatcher
import app.apptimer2.ProxyDispatcher
import app.core.AppTaskHost
import app.dashboard.main.DashboardInjector
import app.devicesync.SingleDeviceDownloadUseCase
import app.devicesync.UsageDataDownloader
import app.di4.ApplicationComponentImpl
import app.pkg.usecase.PkgSyncUseCase
import appdetail.AppDetailInjector
import com.samsung.android.forest.ui.settings.testmenu.TestMenuActivity
import com.samsung.android.forest.ui.settings.testmenu.TestServerActivity
import com.samsung.android.forest.ui.summary.allsummarylist.AllSummaryListActivity
import com.samsung.android.forest.ui.summary.appdetail.AppDetailActivity
import com.samsung.android.forest.ui.summary.dashboard.DashboardActivity
import data.repository.ServerConfigurer
import repository.AppTimerRepository
import repository.DeviceRepository
import repository.MdeRegistrationRepository
import repository.PkgCategoryRepository
import repository.PkgRepository
import repository.UsageEventRepository

/**
 * The app's part of the R8-merged ActivityInjector (ActivityInjector.kt, kept out of the build):
 * the context-available injection step of five Hilt activities. kind 0: the test menu, 2: the
 * all-apps list, 3: app details, any other: the dashboard (each only checks its component); kind
 * 1: the test server screen, whose fields are built from the app component's providers here.
 */
class ActivityInjector(
    val activityRef: androidx.activity.ComponentActivity,
    val kind: Int,
) : androidx.activity.contextaware.OnContextAvailableListener {
    /**
     * The host context is not used; every branch works on activityRef.
     */
    override fun onContextAvailable(host: android.content.Context) {
        when (kind) {
            0 -> {
                val activity = activityRef as TestMenuActivity
                // The flag is set before the cast, so a check that throws is not repeated on a
                // later callback.
                if (!activity.injected) {
                    activity.injected = true
                    (activity.generatedComponent() as TestMenuInjector).javaClass
                }
            }
            1 -> {
                val activity = activityRef as TestServerActivity
                if (!activity.injected) {
                    activity.injected = true
                    // This is the only screen whose fields are filled here.
                    injectTestServer(activity)
                }
            }
            2 -> {
                val activity = activityRef as AllSummaryListActivity
                if (!activity.injected) {
                    activity.injected = true
                    (activity.generatedComponent() as AllSummaryListInjector).javaClass
                }
            }
            3 -> {
                val activity = activityRef as AppDetailActivity
                if (!activity.injected) {
                    activity.injected = true
                    (activity.generatedComponent() as AppDetailInjector).javaClass
                }
            }
            else -> {
                val activity = activityRef as DashboardActivity
                if (!activity.injected) {
                    activity.injected = true
                    (activity.generatedComponent() as DashboardInjector).javaClass
                }
            }
        }
    }

    /** The test server screen's sync tools, over the app's repositories. */
    private fun injectTestServer(activity: TestServerActivity) {
        // Every repository comes from a provider of the app component and is cast to its concrete
        // type, so a provider of another type throws ClassCastException here.
        val app = (activity.generatedComponent() as ApplicationComponentImpl).appComponent
        val deviceRepository = app.deviceRepositoryProvider.get() as DeviceRepository
        val appTimerRepository = app.appTimerRepositoryProvider.get() as AppTimerRepository
        val pkgRepository = app.pkgRepositoryProvider.get() as PkgRepository
        activity.deviceRepository = deviceRepository
        activity.appTimerRepository = appTimerRepository
        activity.mdeRegistrationRepository = app.mdeRegistrationRepositoryProvider.get() as MdeRegistrationRepository
        activity.serverConfigurer = app.serverConfigurerProvider.get() as ServerConfigurer
        // The dispatcher gets its own createRecordFactory call. The next line stores the same
        // instance in the secondary field, so both fields share one object.
        activity.proxyDispatcher = ProxyDispatcher(deviceRepository, app.createRecordFactory(), appTimerRepository)
        activity.secondaryProxyDispatcher = activity.proxyDispatcher
        activity.cacheDispatcher = CacheDispatcher(appTimerRepository, deviceRepository)
        activity.usageDataDownloader =
            UsageDataDownloader(deviceRepository, app.usageEventRepositoryProvider.get() as UsageEventRepository)
        // A further createRecordFactory call, separate from the one the proxy dispatcher received.
        activity.pkgRecordFactory = app.createRecordFactory()
        activity.pkgSyncUseCase =
            PkgSyncUseCase(pkgRepository, deviceRepository, app.pkgCategoryRepositoryProvider.get() as PkgCategoryRepository)
        // syncDevicesUseCase, the single-device download and the task host each get their own
        // createDecoder call.
        activity.syncDevicesUseCase = app.createDecoder()
        activity.singleDeviceDownloadUseCase =
            SingleDeviceDownloadUseCase(deviceRepository, app.createDecoder(), app.createCacheReader())
        activity.taskHost = AppTaskHost(deviceRepository, app.createDecoder(), app.createCacheReader())
        // As with the proxy dispatcher, both task host fields refer to one object.
        activity.secondaryTaskHost = activity.taskHost
        activity.topicOperationQueue = app.createDebounceStore()
        activity.fullSyncUseCase = app.createDriveExclusion()
        activity.uploadAllDataUseCase = app.createExtractorChain()
        // The work database comes from the WorkManager singleton for this activity rather than
        // from the app component. Both DAO fields share the one DAO.
        val workDatabase = WorkManagerImpl.getInstance(activity).workDatabase
        activity.systemIdInfoDao = workDatabase.systemIdInfoDao()
        activity.secondarySystemIdInfoDao = activity.systemIdInfoDao
    }
}
