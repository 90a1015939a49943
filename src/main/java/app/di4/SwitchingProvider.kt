package app.di4

import android.content.Context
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

/**
 * Builds the view model with index [id] of [VIEW_MODELS], new on every get(), from the app
 * component's bindings and the view-model component's saved state.
 */
class SwitchingProvider(
    private val appComponent: AppComponent,
    private val viewModelComponent: ViewModelFactoryImpl,
    private val id: Int,
) : Provider<ViewModel> {

    private val context: Context
        get() = appComponent.appModule.context

    private val appTimerRepository: AppTimerRepository
        get() = appComponent.appTimerRepositoryProvider.get() as AppTimerRepository

    override fun get(): ViewModel = when (id) {
        0 -> AppTimerSelectionViewModel(
            context, viewModelComponent.handle, ServiceHub(appTimerRepository),
            createAppTimerUsage(), SetWidgetAppTimerIdUseCase(
                appComponent.appTimerWidgetRepositoryProvider.get() as AppTimerWidgetRepository
            ),
            appComponent.createRecordManager(), appComponent.createLeaseSource(), appComponent.createCatalogLoader(),
            AppTimerQueryUseCase(appTimerRepository),
            appComponent.settingsRepositoryProvider.get() as SettingsRepository, createPinCheck()
        )
        1 -> MidnightAlarmViewModel(
            appComponent.createCatalogLoader(), createPinCheck(), ServiceHub(appTimerRepository), createAppTimerUsage(),
            SummaryBuilder(context, appComponent.createLeaseSource()), appComponent.createBackupTask(),
            appComponent.createSnapshotBuilder()
        )
        2 -> PasswordBackUpViewModel(appComponent.settingsRepositoryProvider.get() as SettingsRepository)
        3 -> PackageUsageViewModel(
            context, appComponent.getAllPkgUseCaseProvider.get() as GetAllPkgUseCase, appComponent.createLeaseSource()
        )
        4 -> (appComponent.minorModeRepositoryProvider.get() as MinorModeRepository).let {
            InsightSourcesViewModel(
                context, RestrictionHolder(it), AppRatingEligibility(it), MinorModeChecker(it), MinorModeChecker(it),
                appComponent.createUsageStore()
            )
        }
        5 -> AppTimerUsageViewModel(
            context, viewModelComponent.handle, createAppTimerUsage(),
            appComponent.userProfileInfoProvider.get() as UserProfileInfo,
            GetPkgInfoUseCase(appComponent.packageStateManagerProvider.get() as PackageStateManager),
            appComponent.createRecordManager(), SummaryBuilder(context, appComponent.createLeaseSource()),
            ServiceHub(appTimerRepository), createPinCheck(), appComponent.createBackupTask(),
            appComponent.createSnapshotBuilder(), appComponent.deviceRepositoryProvider.get() as DeviceRepository
        )
        6 -> AppTimerViewModel(
            context, createAppTimerUsage(), appComponent.createLeaseSource(),
            LocalPkgWithDispatcher(appComponent.pkgCacheRepositoryProvider.get() as PkgCacheRepository, Dispatchers.IO),
            AppTimerSuggestionSource(
                appComponent.createLeaseHandler(), appComponent.createTimeWindow(),
                appComponent.excludedPackagesProviderProvider.get() as ExcludedPackagesProvider
            ),
            // Kept by the view model but never read.
            MultiPurposeAdapter(), SummaryBuilder(context, appComponent.createLeaseSource())
        )
        else -> throw AssertionError(id)
    }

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
        )
    }
}
