package app.dashboard

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dashboard.DateTabStateFactory
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.type.UsageType
import app.datetime.Moment
import app.sync.DeviceTimeProvider
import app.category.MappingFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.timer.ui.SubUsageEntry
import app.ui.click.AllSummaryArgs
import app.ui.click.AppDetailArgs
import app.dashboard.SelectedDayAdjuster
import transform.TransformedFlow
import app.usage.flow.DailyUsageHistory

class HomeScreenTimeViewModel(
    val savedStateHandle: SavedStateHandle,
    defaultDispatcher: CoroutineDispatcher,
    val timeZoneUseCase: DeviceTimeProvider,
    val dateTabStateFactory: DateTabStateFactory,
    usageRepository: DailyUsageHistory,
    val weeklyUsageCollector: SubheaderSpec,
    val screenInfoProvider: ScreenInfoProvider,
) : ViewModel() {
    /**
     * When saved state has no "device_serial", the screen falls back to this device's own serial.
     */
    private val deviceSerial = DeviceSerial(
        savedStateHandle.get<Int>("device_serial") ?: DeviceSerial.MY_SERIAL.value
    )

    val isCategory = savedStateHandle.getStateFlow("is_category", false)

    val selectedDayAdjuster = SelectedDayAdjuster(DateTabPages.DAYS)

    /**
     * Holds the selected day, starting at today with the time set to 0:00. Each new value is fed
     * into the combine below and re-emits screen time.
     */
    val selectedDayFlow = MutableStateFlow(
        Moment.now(null).withTime(0, 0)
    )

    val deviceState = MappingFlow(
        timeZoneUseCase.deviceRepository.getDeviceBySerial(deviceSerial),
        this,
        6
    )

    /**
     * The combine emits only after daily usage, the selected day and the time-zone change time
     * have each produced a value. After that, any one of them re-emits. Upstream stays active 5 s
     * after the last collector leaves. The last state is replayed, so a late collector and the
     * screen's first() reads get the current state at once.
     */
    val screenTimeState = TransformedFlow(
        combine(
            MappingFlow(
                ScreenTimeUsageLambda(this, null, 0),
                MappingFlow(usageRepository.getDailyUsage(deviceSerial), this, 5)
            ),
            selectedDayFlow,
            timeZoneUseCase.timeRepository.getTimeZoneChangedTime(),
            ScreenTimeCombineLambda(this, null)
        ),
        7
    )
        .flowOn(defaultDispatcher)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), 1)

    /**
     * Neither flow has replay or a buffer. An emit with no collector is dropped, and an emit with
     * collectors suspends until they take the value.
     */
    val detailRequests = MutableSharedFlow<AppDetailArgs>()
    val detailRequestsCopy: SharedFlow<AppDetailArgs> = detailRequests

    val allSummaryRequests = MutableSharedFlow<AllSummaryArgs>()
    val allSummaryRequestsCopy: SharedFlow<AllSummaryArgs> = allSummaryRequests

    fun getDeviceSerial(): DeviceSerial = deviceSerial

    /** Switches the lists between apps and categories (kept in the saved state). */
    fun toggleCategoryTab() {
        savedStateHandle["is_category"] = !isCategory.value
    }

    /** The tab at the flat [position] of the date tab (tabs of the earlier pages plus its column) was tapped. */
    fun onDateSelected(position: Int) {
        viewModelScope.launch {
            val day = screenTimeState.first().pageState.pages.flatten().getOrNull(position) ?: return@launch
            if (!day.isDisabled) selectDateTime(day.moment)
        }
    }

    /** The date tab or a chart was moved to the week page [page]: the same weekday there is shown. */
    fun onPageScrolled(page: Int) {
        viewModelScope.launch {
            val selectedPage = screenTimeState.first().pageState.selection.page
            DashboardCoroutine().onPageScrolled(selectedPage, page, this@HomeScreenTimeViewModel)
        }
    }

    /** Shows the usage of the day of [moment]. */
    suspend fun selectDateTime(moment: Moment) {
        selectedDayFlow.emit(moment.withTime(0, 0))
    }

    /** Shows the usage of the day at [position] of the shown week (a bar of the week chart). */
    fun selectDateTime(position: Int) {
        viewModelScope.launch {
            val pageState = screenTimeState.first().pageState
            val day = pageState.pages.getOrNull(pageState.selection.page)?.getOrNull(position) ?: return@launch
            if (!day.isDisabled) selectDateTime(day.moment)
        }
    }

    /** Opens the details of the app or category of [entry] for the selected day. */
    suspend fun openUsageDetail(entry: SubUsageEntry) {
        UsageStatsEmitter(this, entry).emitDetailArgs()
    }

    /** Opens the list of all apps (or categories) for [usageType] and the selected day. */
    suspend fun openAllSummary(usageType: UsageType) {
        allSummaryRequests.emit(
            AllSummaryArgs(
                deviceSerial = getDeviceSerial().value,
                isCategory = isCategory.value,
                isWeekly = false,
                selectedTime = screenTimeState.first().selectedDay.toEpochMillisInstant(),
                pkgCategoryType = null,
                usageType = usageType,
            )
        )
    }

    companion object {
        @JvmField
        val DEFAULT_USAGE_TYPES = arrayListOf(
            UsageType.SCREEN_TIME,
            UsageType.NOTIFICATION,
            UsageType.UNLOCK
        )
    }
}
