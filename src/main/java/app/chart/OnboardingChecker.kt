package app.chart

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.core.IsEnabledChildFeatureUseCase
import app.pkg.usecase.GetPkgInfoUseCase
import app.tornetix.usecase.DrivingUsageCollector
import com.samsung.android.forest.domain.model.usage.DeviceUsageModel
import repository.DrivingEventRepository
import app.datetime.Moment
import app.datetime.TimeSpan
import app.sync.DeviceTimeProvider
import app.pkg.usecase.GetPkgCategoryUseCase
import app.pkg.usecase.LocalPkgWithDispatcher
import app.pkg.usecase.PkgLabelUseCase
import repository.SamsungAccountRepository
import repository.VelmelinStateProvider
import app.state.ChartState
import app.tracking.AppUpdateUseCase
import app.usage.calc.UsageTimeBuckets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The driving monitor: screen time while driving over the last 28 days by day and week, the home
 * card's checks and the onboarding state.
 */
class OnboardingChecker(
    context: Context,
    usageRepository: AppUpdateUseCase,
    pkgRepository: DeviceTimeProvider,
    appNameLoader: LocalPkgWithDispatcher,
    labelProvider: PkgLabelUseCase,
    usageCalculator: GetPkgCategoryUseCase,
    dataFlow: UsageTimeBuckets,
    private val onboardingRepository: IsEnabledChildFeatureUseCase,
    private val accountRepository: SamsungAccountRepository,
    private val drivingRepository: DrivingEventRepository,
    private val velmelinState: VelmelinStateProvider,
    /** The installed packages (the home card needs the context engine app). */
    val packageInfo: GetPkgInfoUseCase,
    private val transformer: DrivingUsageCollector
) : UsageChartViewModel(context, usageRepository, pkgRepository, appNameLoader, labelProvider, usageCalculator, dataFlow) {

    override val velmelinHolder = VelmelinHolder(velmelinState)

    /** The driving feature's support, for the home card's check. */
    val preferenceStore = DrivingFeature(drivingRepository)

    /** Holds the driving repository whose feature support is checked. */
    class DrivingFeature(val featureSupport: DrivingEventRepository)

    /** Screen time while driving between [start] and [end]. */
    private suspend fun DrivingUsageCollector.load(start: app.datetime.Moment, end: app.datetime.Moment): DeviceUsageModel =
        collectDrivingRanges(start, end)

    override suspend fun loadUsage(span: TimeSpan): DeviceUsageModel = transformer.load(span.start, span.end)

    override fun isReady(): Boolean =
        drivingRepository.isFeatureDeviceSupported() ||
            velmelinState.isEnabledInSupportedApps()

    override suspend fun fetchData(): Boolean = drivingRepository.isOnboardingState()

    override suspend fun loadState() {
        drivingRepository.setOnboardingState(false)
    }

    override fun refresh() {
        // Runs on the IO dispatcher so the 28 loads and emits stay off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val now = deviceTimeProvider.observeCurrentTime().first()
            val total = ChartState()
            val items = ArrayList<Any?>()
            // These values are always overwritten, because the loop always runs; they are declared
            // outside it so the final flush can read start.
            var start = Moment.now(null)
            var end = Moment.now(null)
            // Walks back over the last 28 days and publishes the accumulated state each time a period closes.
            for (day in 0 until 28) {
                start = now.plusDays(-day).withTime(0, 0)
                // Day 0 stops at now, so at 15:30 it covers 00:00 to 15:30. Older days run
                // midnight to midnight.
                end = minOf(start.plusDays(1), now)
                // A day ending in another week closes a week, so the later days gathered so far
                // are flushed before this day is added. An empty list is never flushed.
                if (!start.isSameWeek(end) && items.isNotEmpty()) {
                    accumulate(total, buildChartState(items, end))
                    // Emits a fresh ChartState rather than total, since total keeps being
                    // accumulated into after the emit.
                    val snapshot = ChartState()
                    accumulate(snapshot, total)
                    uiState.emit(snapshot)
                    items.clear()
                }
                items.add(transformer.load(start, end))
            }
            // Flushes the oldest, partial week using the day-27 start.
            accumulate(total, buildChartState(items, start))
            val snapshot = ChartState()
            accumulate(snapshot, total)
            uiState.emit(snapshot)
        }
    }

    suspend fun shouldShowOnboarding(): Boolean {
        // The account check runs only when this returns false.
        if (onboardingRepository.updateChildFeature(false)) return true
        return accountRepository.isChildWithSamsungAccount()
    }
}
