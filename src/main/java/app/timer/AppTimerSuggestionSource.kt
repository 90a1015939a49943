package app.timer

import app.datetime.DateHelper
import app.pkg.usecase.GetUsagePkgFlowUseCase
import com.samsung.android.forest.domain.model.apptimer.AppTimerSuggestionModel
import com.samsung.android.forest.domain.model.apptimer.TopUsageInfo
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.pkg.PkgSet
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.type.PkgCategoryType
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import repository.ExcludedPackagesProvider
import usage.DailyUsageFlowSource

/**
 * What app timer to suggest on the home card when no timer is set: the app and the category this
 * device used most per day over the last seven days (daily averages), excluded packages and
 * uncategorised apps left out. The decompiled chain (SharedState.observeChanges → an excluded
 * continuation → SuggestionFlowLambda case 0) computed the same through untyped holders.
 */
class AppTimerSuggestionSource(
    private val usagePkgs: GetUsagePkgFlowUseCase,
    private val dailyUsage: DailyUsageFlowSource,
    private val excludedPackagesProvider: ExcludedPackagesProvider,
) {
    /** The suggestion, recomputed when this device's packages change; null when nothing was used. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeChanges(): Flow<AppTimerSuggestionModel?> =
        usagePkgs.getUsagePkgUseCase.getVisiblePkgs(DeviceSerial.MY_SERIAL)
            .flatMapLatest { pkgs -> lastWeekUsage().map { days -> suggest(pkgs, days) } }
            .distinctUntilChanged()

    /** Daily usage of the seven days before today (oldest first). */
    private fun lastWeekUsage(): Flow<List<DailyDeviceUsageModel>> {
        val today = DateHelper.startOfToday()
        val days = (DAYS downTo 1).map { back ->
            dailyUsage.source.usageFlow(today.plusDays(-back), DeviceSerial.MY_SERIAL)
                .map { it as DailyDeviceUsageModel }
        }
        return combine(days) { it.toList() }
    }

    private suspend fun suggest(pkgs: PkgSet, days: List<DailyDeviceUsageModel>): AppTimerSuggestionModel? {
        val excluded = excludedPackagesProvider.getExcludedPackages().first().toSet()
        // Screen time per package over the week; excluded packages never win.
        val app = pkgs.getPkgNames()
            .filter { it !in excluded }
            .associateWith { pkg -> days.sumOf { it.appUsageMap[pkg]?.screenTime ?: 0 } }
            .filter { it.value > 0 }
            .maxByOrNull { it.value }
        // Same per category; UNDEFINED is never suggested.
        val category = pkgs.getCategories()
            .filter { it != PkgCategoryType.UNDEFINED }
            .associateWith { type -> days.sumOf { it.categoryUsageMap[type]?.screenTime ?: 0 } }
            .filter { it.value > 0 }
            .maxByOrNull { it.value }
        if (app == null && category == null) {
            return null
        }
        // Daily averages: the week's totals divided by 7 (integer division).
        return AppTimerSuggestionModel(
            app?.let { TopUsageInfo(it.key, it.value / DAYS) },
            category?.let { TopUsageInfo(it.key.key, it.value / DAYS) },
        )
    }

    private companion object {
        const val DAYS = 7
    }
}
