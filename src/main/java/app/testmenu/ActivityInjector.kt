/*
 * Performs one-time field injection for several activities once their context becomes available.
 * The kind fixed at construction picks which activity class activityRef is cast to, and a wrong
 * pairing throws ClassCastException. Each branch checks the activity's injected flag and sets it
 * first, so repeated callbacks do nothing. Only the TestServerActivity branch fills fields. It
 * builds each one from providers and factory methods on the app component, which it reaches
 * through the activity's generated component. The other branches only cast the generated component
 * to their injector type.
 */
package app.testmenu

import allsummarylist.AllSummaryListInjector
import appdetail.AppDetailInjector
import com.samsung.android.forest.ui.settings.testmenu.TestMenuActivity
import com.samsung.android.forest.ui.settings.testmenu.TestServerActivity
import com.samsung.android.forest.ui.summary.allsummarylist.AllSummaryListActivity
import com.samsung.android.forest.ui.summary.appdetail.AppDetailActivity
import com.samsung.android.forest.ui.summary.dashboard.DashboardActivity
import app.dashboard.main.DashboardInjector
import device.DeviceStateUseCase
import app.di4.ApplicationComponentImpl as ActivityComponent
import app.devicesync.MdeStateChecker
import domain.SingleDownload
import feature.DeviceDownloadState
import feature.EntryHost
import feature.PushHost
import feature.TimerHost
import gc.B_2
import handler.DeviceHandler
import repository.DataRepository
import repository.DeviceRepository
import repository.EntryRepository
import repository.MdeStateRepository
import repository.PackageRepository
import repository.SyncRepository
import scheduler.Scheduler
import sync.PackageSync

/**
 * activityRef must match kind: 0 is TestMenuActivity, 1 is TestServerActivity, 2 is
 * AllSummaryListActivity, 3 is AppDetailActivity, and any other value is DashboardActivity.
 */
class ActivityInjector(
    val activityRef: androidx.activity.ComponentActivity,
    val kind: Int,
) : androidx.activity.contextaware.OnContextAvailableListener {
    /**
     * host is not read by any branch; all state comes from activityRef and its generated
     * component.
     */
    override fun onContextAvailable(host: android.content.Context) {
        when (kind) {
            0 -> {
                val activity = activityRef as TestMenuActivity
                if (!activity.injected) {
                    // The flag is set before the cast on the next line, so if the generated
                    // component is not a TestMenuInjector the cast throws and later callbacks
                    // still skip this activity.
                    activity.injected = true
                    (activity.generatedComponent() as TestMenuInjector).javaClass
                }
            }
            1 -> {
                val activity = activityRef as TestServerActivity
                if (!activity.injected) {
                    // Set before any field is built, so an exception part way through leaves the
                    // remaining fields unset and later callbacks skip injection.
                    activity.injected = true
                    // The activity component gives the app component whose providers build the fields.
                    val activityComp = activity.generatedComponent() as ActivityComponent
                    val appComp = activityComp.appComponent
                    // appComp2 is read from the same property and only feeds the SingleDownload
                    // pieces further down.
                    val appComp2 = activityComp.appComponent
                    val a = appComp.mdeStateRepositoryProvider.get() as MdeStateRepository
                    activity.mdeStateChecker = MdeStateChecker(a, 0)
                    appComp.mdeStateRepositoryProvider.get() as MdeStateRepository
                    activity.repo = appComp.repository()
                    val a2 = appComp.deviceInfoUseCase()
                    // deviceStateUseCase comes from the activity component, not the app component,
                    // here and in DeviceDownloadState below.
                    activity.deviceHandler = DeviceHandler(23, a2, activityComp.deviceStateUseCase())
                    // Each consumer gets its DeviceRepository from a separate get() call on the
                    // provider rather than from one shared local.
                    val deviceRepository = appComp.deviceRepositoryProvider.get() as DeviceRepository
                    activity.deviceState = DeviceStateUseCase(deviceRepository)
                    val b2 = appComp.deviceRepositoryProvider.get() as DeviceRepository
                    activity.deviceDownloadState = DeviceDownloadState(
                        b2,
                        activityComp.deviceStateUseCase(),
                        appComp.downloadConfig(),
                        appComp.deviceInfoUseCase(),
                    )
                    val b3 = appComp.deviceRepositoryProvider.get() as DeviceRepository
                    // scheduler takes the device info use case and device handler, while
                    // downloadState below is a Scheduler built from the lifecycle host and
                    // download monitor instead.
                    activity.scheduler = Scheduler(
                        b3,
                        appComp.deviceInfoUseCase(),
                        appComp.deviceHandler(),
                    )
                    activity.lifecycleHost = appComp.lifecycleHost()
                    // usageHost takes the app component's deviceDownloadState(), not the
                    // DeviceDownloadState field built above.
                    activity.usageHost = appComp.deviceDownloadState()
                    val b4 = appComp.deviceRepositoryProvider.get() as DeviceRepository
                    activity.pushHost = PushHost(
                        b4,
                        appComp.deviceDownloadState(),
                        appComp.dataRepositoryProvider.get() as DataRepository,
                    )
                    activity.syncHost = appComp.syncHost()
                    activity.flagHost = appComp.flagHost()
                    val b5 = appComp.packageRepositoryProvider.get() as PackageRepository
                    val b6 = appComp.deviceRepositoryProvider.get() as DeviceRepository
                    // PackageSync takes the package, device and sync repositories in that order.
                    activity.pkgSync = PackageSync(
                        b5,
                        b6,
                        appComp.syncRepositoryProvider.get() as SyncRepository,
                    )
                    val b7 = appComp.deviceRepositoryProvider.get() as DeviceRepository
                    activity.entryHost = EntryHost(
                        b7,
                        appComp.entryRepositoryProvider.get() as EntryRepository,
                    )
                    activity.timerHost = TimerHost(
                        appComp.dataRepositoryProvider.get() as DataRepository,
                        appComp.deviceRepositoryProvider.get() as DeviceRepository,
                    )
                    val lifecycleHost = appComp2.lifecycleHost()
                    val b8 = appComp2.deviceRepositoryProvider.get() as DeviceRepository
                    // All three SingleDownload inputs come from appComp2.
                    activity.singleDownload = SingleDownload(
                        b8,
                        lifecycleHost,
                        appComp2.downloadMonitor(),
                    )
                    val b9 = appComp.deviceRepositoryProvider.get() as DeviceRepository
                    activity.downloadState = Scheduler(
                        b9,
                        appComp.lifecycleHost(),
                        appComp.downloadMonitor(),
                    )
                    activity.settingsHost = appComp.settingsHost()
                    activity.deviceRepo = appComp.deviceRepositoryProvider.get() as DeviceRepository
                    appComp.entryRepositoryProvider.get() as EntryRepository
                    activity.dataHost = appComp.dataRepositoryProvider.get() as DataRepository
                    val b10 = appComp.deviceRepositoryProvider.get() as DeviceRepository
                    val lifecycleHost2 = appComp2.lifecycleHost()
                    val b11 = appComp2.deviceRepositoryProvider.get() as DeviceRepository
                    // pushHost2 wraps a new SingleDownload built the same way as singleDownload
                    // instead of reusing that field. Its third argument is the coroutine scope
                    // provider's value cast to B_2.
                    activity.pushHost2 = PushHost(
                        b10,
                        SingleDownload(
                            b11,
                            lifecycleHost2,
                            appComp2.downloadMonitor(),
                        ),
                        appComp.coroutineScopeProvider.get() as B_2,
                    )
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
                    // The cast on the next line throws ClassCastException unless the component is
                    // an AllSummaryListInjector; its result is not kept.
                    activity.injected = true
                    (activity.generatedComponent() as AppDetailInjector).javaClass
                }
            }
            else -> {
                val activity = activityRef as DashboardActivity
                if (!activity.injected) {
                    // Any kind other than 0 to 3 reaches this branch, so the generated component
                    // must be a DashboardInjector or the cast throws.
                    activity.injected = true
                    (activity.generatedComponent() as DashboardInjector).javaClass
                }
            }
        }
    }
}
