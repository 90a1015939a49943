/*
 * Builds a searchable per-package usage list for one device and date and exposes it as a StateFlow
 * for the UI. Arguments read from the saved state fix the device, date, category and usage type,
 * and the weekly flag picks which use case supplies usage. Package and usage flows are merged into
 * a list, which is then combined with searchQuery and filtered by ChartSuspendLambda case 0, so a
 * change to either source or to the query yields a new state.
 */
package app.dashboard

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.dashboard2.InitialSearchResult
import app.datetime.Moment
import app.dashboard.SubUsageEntryFactory
import app.pkg.usecase.LocalPkgWithDispatcher
import app.pkg.usecase.VisiblePkgFlowUseCase
import app.usage.flow.UsageStore
import app.usage.flow.UsageTimelineUseCase
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.type.PkgCategoryType
import com.samsung.android.forest.domain.type.UsageType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

/**
 * Holds the per-package usage of one device and filters it by the search query in [searchQuery].
 */
class PkgUsageViewModel(
    savedStateHandle: SavedStateHandle,
    defaultDispatcher: CoroutineDispatcher,
    context: Context,
    usageTimelineUseCase: UsageTimelineUseCase,
    usageStore: UsageStore,
    getUsagePkgUseCase: VisiblePkgFlowUseCase,
    localDataSource: LocalPkgWithDispatcher,
    dataSource: SubUsageEntryFactory
) : AndroidViewModel(context as Application) {

    /**
     * References to the injected data source and factory, assigned in init.
     */
    val usageRepository: LocalPkgWithDispatcher

    val stateHolder: SubUsageEntryFactory

    /**
     * Falls back to serial 0 when the saved state has no device_serial.
     */
    val deviceSerial = DeviceSerial(savedStateHandle.get<Int>("device_serial") ?: 0)

    /**
     * Defaults to the current time when no selected_time was saved, so the date is fixed when the
     * view model is created.
     */
    val selectedDate = Moment.fromEpochMillis(savedStateHandle.get<Long>("selected_time")
        ?: System.currentTimeMillis())

    val isPkgCategory =
        savedStateHandle.get<Boolean>("is_pkg_category") ?: false

    /**
     * Null when no category type was saved, unlike the neighbouring arguments, which have
     * defaults.
     */
    val pkgCategoryType =
        savedStateHandle.get<PkgCategoryType>("pkg_category_type")

    val usageType =
        savedStateHandle.get<UsageType>("usage_type") ?: UsageType.SCREEN_TIME

    /**
     * Writing a new string here re-runs the filter on the latest list; null or empty shows every
     * entry.
     */
    val searchQuery = MutableStateFlow<String?>(null)

    val uiState: StateFlow<Any?>

    init {
        usageRepository = localDataSource

        stateHolder = dataSource

        val isWeekly = savedStateHandle.get<Boolean>("is_weekly") ?: false

        val pkgFlow = getUsagePkgUseCase.getVisiblePkgs(deviceSerial)

        // Weekly mode observes the timeline use case; otherwise the usage store's flow for the
        // selected date is used.
        val usageFlow = if (isWeekly) {
            usageTimelineUseCase.observeUsageOn(selectedDate, deviceSerial)
        } else {
            usageStore.usageFlow(
                selectedDate,
                deviceSerial
            )
        }

        // Emits once both sources have emitted at least once and again whenever either emits,
        // merging them through a SummaryListBuilder bound to this view model.
        val usageListFlow = combine(pkgFlow, usageFlow, SummaryListBuilder(this))

        // The first result is unfiltered because searchQuery starts as null. Upstream work runs
        // on defaultDispatcher. It stays active for 5 s after the last collector leaves, and
        // InitialSearchResult shows until then.
        this.uiState = combine(usageListFlow, searchQuery, ChartSuspendLambda(this, 0))
            .flowOn(defaultDispatcher)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), InitialSearchResult)
    }
}
