package app.chart

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.datetime.Moment
import app.datetime.TimeSpan
import app.pkg.usecase.GetPkgCategoryUseCase
import app.pkg.usecase.GetPkgInfoUseCase
import app.pkg.usecase.LocalPkgWithDispatcher
import app.pkg.usecase.PkgLabelUseCase
import app.sync.DeviceTimeProvider
import app.tornetix.usecase.WalkingStatsUseCase
import app.tracking.AppUpdateUseCase
import app.usage.calc.UsageTimeBuckets
import com.samsung.android.forest.domain.model.usage.DeviceUsageModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.VelmelinStateProvider
import repository.WalkingEventRepository

/**
 * The walking monitor: screen time while walking over the last 28 days by day and week, the home
 * card's checks and the onboarding state.
 */
class MonitorTypeViewModel(
    context: Context,
    clock: AppUpdateUseCase,
    usageRepository: DeviceTimeProvider,
    pkgRepository: LocalPkgWithDispatcher,
    appNameLoader: PkgLabelUseCase,
    labelProvider: GetPkgCategoryUseCase,
    usageCalculator: UsageTimeBuckets,
    private val walkingRepository: WalkingEventRepository,
    private val velmelinState: VelmelinStateProvider,
    /** The installed packages (the home card needs the context engine app). */
    val packageInfo: GetPkgInfoUseCase,
    /** Screen time while walking over a time range. */
    val monitorDataProvider: WalkingStatsUseCase,
) : UsageChartViewModel(context, clock, usageRepository, pkgRepository, appNameLoader, labelProvider, usageCalculator) {

    override val velmelinHolder = VelmelinHolder(velmelinState)

    /** The walking repository, for the home card's feature check. */
    val monitorRepository = WalkingRepository(walkingRepository)

    /** Holds the walking repository the home card checks. */
    class WalkingRepository(val repository: WalkingEventRepository)

    override suspend fun loadUsage(uiStart: TimeSpan): DeviceUsageModel = monitorDataProvider.load(uiStart.start, uiStart.end)

    override fun isReady(): Boolean =
        walkingRepository.isFeatureDeviceSupported() || velmelinState.isEnabledInSupportedApps()

    override suspend fun fetchData(): Boolean = walkingRepository.isOnboardingState()

    override suspend fun loadState() {
        walkingRepository.setOnboardingState(false)
    }

    override fun refresh() {
        // Off the main thread: 28 days of walking intervals are loaded.
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.value = true
            collectDeviceStates()
            isLoading.value = false
        }
    }
}

/** Screen time while walking between [start] and [end]. */
internal suspend fun WalkingStatsUseCase.load(start: Moment, end: Moment): DeviceUsageModel = buildWalkingIntervals(start, end)
