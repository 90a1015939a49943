package app.dashboard

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.SimpleFlow
import app.core.AppTaskHost
import app.category.MappingFlow
import app.name.AppNameProvider
import app.state.StateHolder
import app.sync.DeviceTimeProvider
import app.datetime.Moment
import app.timer.AppTimerSuggestionUseCase
import app.timer.AppUsageProvider
import app.timer.UsageSourceHolder
import app.tracking.AppUpdateUseCase
import app.transform.FlowAdapter
import app.ui.click.AllSummaryArgs
import app.ui.click.AppDetailArgs
import app.usage.filter.FilterFlow
import app.usage.flow.DeviceState
import app.usage.model.EmptyUsage
import app.usage.model.WeeklyState
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.device.isMyDevice
import com.samsung.android.forest.domain.type.PkgCategoryType
import com.samsung.android.forest.domain.type.UsageTarget
import com.samsung.android.forest.domain.type.UsageType
import repository.DeviceRepository
import data.repository.TimeZoneRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class UsageViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val appRepository: DeviceTimeProvider,
    private val timeSource: AppTaskHost,
    private val context: Context,
    defaultDispatcher: CoroutineDispatcher,
    deviceState: DeviceState,
    private val settings: UsageReportBuilder,
    private val appNameProvider: AppNameProvider,
    private val deviceInfo: ScreenInfoProvider,
    deviceRepository: AppTimerSuggestionUseCase,
    private val usageSourceHolder: UsageSourceHolder,
    appUsageProvider: AppUsageProvider,
    appUpdateUseCase: AppUpdateUseCase
) : ViewModel() {

    /**
     * Without a saved "device_serial", this device is shown.
     */
    val deviceSerial: DeviceSerial =
        savedStateHandle.get<Int>("device_serial")?.let { DeviceSerial(it) } ?: DeviceSerial.MY_SERIAL

    private val deviceFlow: MappingFlow = MappingFlow(
        (appUpdateUseCase.repository as DeviceRepository).getDeviceBySerial(deviceSerial),
        this,
        2
    )

    val isWeekly: StateFlow<Boolean> = savedStateHandle.getStateFlow(
        key = "is_weekly",
        initialValue = false
    )

    val isCategory: Boolean = savedStateHandle["is_category"] ?: false

    /**
     * "package_name" wins over "package_category_type". With neither, the target is the whole
     * device.
     */
    val target: UsageTarget = savedStateHandle.get<String>("package_name")?.let {
        UsageTarget.App(it)
    } ?: savedStateHandle.get<PkgCategoryType>("package_category_type")?.let {
        UsageTarget.Category(it)
    } ?: UsageTarget.Device

    private val contentFlow: SimpleFlow = SimpleFlow(DashboardBlock(this, null, 2))

    private val stateHolder: StateHolder = StateHolder(6)

    companion object {
        val supportedTypes = arrayListOf(UsageType.SCREEN_TIME, UsageType.NOTIFICATION, UsageType.LAUNCH)
    }

    /**
     * "selected_time" holds epoch milliseconds. When it is absent, the dashboard opens at the
     * current moment.
     */
    private val selectedTimeFlow: MutableStateFlow<Moment> = MutableStateFlow(
        savedStateHandle.get<Long>("selected_time")?.let {
            Moment.fromEpochMillis(epochMillis = it)
        } ?: Moment.now(null)
    )

    /**
     * Recomputed whenever device data, selected time, the weekly flag or the time-zone change time
     * emits. WhileSubscribed(5000) keeps upstream running for 5 s after the last collector leaves,
     * so a quick resubscribe does not restart it. No replay is set, so a new collector sees only
     * later emissions.
     */
    val usageState: SharedFlow<WeeklyState> = FlowAdapter(
        combine(
            MappingFlow(
                DashboardBlock(this, null, 0),
                MappingFlow(MappingFlow(deviceState.source.observe(deviceSerial), deviceState, 12), this, 3)
            ),
            selectedTimeFlow,
            isWeekly,
            (deviceRepository.repository as TimeZoneRepository).getTimeZoneChangedTime(),
            UsageCombiner(this, null)
        ),
        7
    ).flowOn(defaultDispatcher)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000))

    /**
     * Default arguments give no replay or buffer. emit suspends until every current collector
     * takes the value, and with no collectors the value is dropped.
     */
    val refreshRequests: MutableSharedFlow<AppDetailArgs> = MutableSharedFlow()

    /**
     * Same instance as refreshRequests, so emissions through either reach the same collectors.
     */
    val refreshRequestsAlias: MutableSharedFlow<AppDetailArgs> = refreshRequests

    private val events = MutableSharedFlow<AllSummaryArgs>()

    val usageEvents: MutableSharedFlow<AllSummaryArgs> = events

    // Per-app usage is only observed for this device; other devices stay empty.
    val deviceUsageState = if (!deviceSerial.isMyDevice()) {
        SimpleFlow(5, EmptyUsage)
    } else {
        // Each list holds at most one entry, and a Device target leaves both empty.
        val pkgNames = listOfNotNull((target as? UsageTarget.App)?.pkgName)
        val categoryTypes = listOfNotNull((target as? UsageTarget.Category)?.categoryType)
        jc.j_2.v(
            jc.j_2.j(FilterFlow(1, appUsageProvider.source.observe(DeviceSerial.MY_SERIAL), pkgNames, categoryTypes)),
            DeviceUsageMapper(this, pkgNames, categoryTypes, null)
        )
    }.flowOn(defaultDispatcher)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), EmptyUsage)

    /**
     * Runs in viewModelScope, so an unfinished reload is cancelled when the ViewModel is cleared.
     */
    fun reload(position: Int, value: Int, isFinished: Boolean) {
        viewModelScope.launch(
            block = ReloadTask(position, value, isFinished, this, null)
        )
    }
}
