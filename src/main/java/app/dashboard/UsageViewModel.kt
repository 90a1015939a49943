package app.dashboard

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.SimpleFlow
import app.dashboard.DateTabStateFactory
import app.category.MappingFlow
import app.name.AppNameProvider
import app.sync.DeviceTimeProvider
import app.datetime.Moment
import repository.AppTimerRepository
import app.timer.UsageSourceHolder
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
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import app.dashboard2.AppDetailKey
import app.dashboard2.UsageSummaryData
import app.timer.ui.SubUsageEntry
import chart.ChartData
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class UsageViewModel(
    val savedStateHandle: SavedStateHandle,
    val appRepository: DeviceTimeProvider,
    val timeSource: DateTabStateFactory,
    val context: Context,
    defaultDispatcher: CoroutineDispatcher,
    deviceState: DeviceState,
    val reportBuilder: UsageReportBuilder,
    private val appNameProvider: AppNameProvider,
    val deviceInfo: ScreenInfoProvider,
    private val usageSourceHolder: UsageSourceHolder,
    appTimerRepository: AppTimerRepository,
) : ViewModel() {

    /**
     * Without a saved "device_serial", this device is shown.
     */
    val deviceSerial: DeviceSerial =
        savedStateHandle.get<Int>("device_serial")?.let { DeviceSerial(it) } ?: DeviceSerial.MY_SERIAL

    val deviceFlow: MappingFlow = MappingFlow(
        appRepository.deviceRepository.getDeviceBySerial(deviceSerial),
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

    companion object {
        val supportedTypes = arrayListOf(UsageType.SCREEN_TIME, UsageType.NOTIFICATION, UsageType.LAUNCH)
    }

    /**
     * "selected_time" holds epoch milliseconds. When it is absent, the dashboard opens at the
     * current moment.
     */
    val selectedTimeFlow: MutableStateFlow<Moment> = MutableStateFlow(
        savedStateHandle.get<Long>("selected_time")?.let {
            Moment.fromEpochMillis(epochMillis = it)
        } ?: Moment.now(null)
    )

    /**
     * Recomputed whenever device data, selected time, the weekly flag or the time-zone change time
     * emits. WhileSubscribed(5000) keeps upstream running for 5 s after the last collector leaves,
     * so a quick resubscribe does not restart it. The last state is replayed, so a new collector
     * and the first() reads get the current state at once.
     */
    val usageState: SharedFlow<WeeklyState> = FlowAdapter(
        combine(
            MappingFlow(
                DashboardBlock(this, null, 0),
                MappingFlow(MappingFlow(deviceState.source.observe(deviceSerial), deviceState, 12), this, 3)
            ),
            selectedTimeFlow,
            isWeekly,
            appRepository.timeRepository.getTimeZoneChangedTime(),
            UsageCombiner(this, null)
        ),
        7
    ).flowOn(defaultDispatcher)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 1)

    /**
     * Default arguments give no replay or buffer. emit suspends until every current collector
     * takes the value, and with no collectors the value is dropped.
     */
    val detailRequests: MutableSharedFlow<AppDetailArgs> = MutableSharedFlow()

    /**
     * Same instance as detailRequests, so emissions through either reach the same collectors.
     */
    val detailRequestsAlias: MutableSharedFlow<AppDetailArgs> = detailRequests

    val events = MutableSharedFlow<AllSummaryArgs>()

    val usageEvents: MutableSharedFlow<AllSummaryArgs> = events

    // Per-app usage is only observed for this device; other devices stay empty.
    val deviceUsageState = if (!deviceSerial.isMyDevice) {
        SimpleFlow(5, EmptyUsage)
    } else {
        // Each list holds at most one entry, and a Device target leaves both empty.
        val pkgNames = listOfNotNull((target as? UsageTarget.App)?.pkgName)
        val categoryTypes = listOfNotNull((target as? UsageTarget.Category)?.categoryType)
        FilterFlow(1, appTimerRepository.getAppTimerList(DeviceSerial.MY_SERIAL), pkgNames, categoryTypes)
            .distinctUntilChanged()
            .mapLatest(DeviceUsageMapper(this, pkgNames, categoryTypes, null))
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

    /** The shown app or category, as the usage sections read it. */
    val usageTarget: UsageTarget
        get() = target

    /** The page title (the app's or category's name) for the toolbar. */
    val devicePageTitle: Flow<Any?>
        get() = contentFlow

    /** Whether the screen time section lists apps: for a category, its apps. */
    val weeklyVisible: Boolean
        get() = target is UsageTarget.Category

    /** The name of the shown app or category (as passed in, else looked up on the device). */
    suspend fun targetLabel(): String =
        savedStateHandle.get<String>("label")?.takeIf { it.isNotEmpty() }
            ?: appNameProvider.getDisplayName(target, deviceSerial.value)

    /** Shows the day of [moment]. */
    suspend fun changeDate(moment: Moment) {
        selectedTimeFlow.emit(moment.withTime(0, 0))
    }

    /** A chart pager moved from [previousPage] to [page] (the weekly pager when [isWeekly]). */
    fun onSelectionChanged(page: Int, previousPage: Int, isWeekly: Boolean) {
        reload(page, previousPage, isWeekly)
    }

    /** The data key of the selected day, or of its week for the weekly view. */
    private fun keyOf(state: WeeklyState, usageType: UsageType, weekly: Boolean): AppDetailKey =
        if (weekly) AppDetailKey(usageType, state.weekStart, true) else AppDetailKey(usageType, state.selectedDay, false)

    /** The summary line of [usageType] for the selected day or week. */
    fun getUsageSummary(usageType: UsageType): Flow<UsageSummaryData> =
        combine(usageState, isWeekly) { state, weekly ->
            state.appDetailData.allSummary[keyOf(state, usageType, weekly)] as? UsageSummaryData
        }.filterNotNull()

    /** The apps of the shown category, for the selected day or week. */
    fun getAppUsageList(usageType: UsageType): Flow<List<SubUsageEntry>> =
        combine(usageState, isWeekly) { state, weekly ->
            (state.appDetailData.allAppList[keyOf(state, usageType, weekly)] as? List<*>)?.filterIsInstance<SubUsageEntry>().orEmpty()
        }

    /**
     * The bars of chart page [page] of [usageType]: the hours of that day (of the 28 kept days), or
     * the days of that week for the weekly pager ([isWeekly]).
     */
    fun loadChartEntries(state: WeeklyState, isWeekly: Boolean, page: Int, usageType: UsageType): List<Entry> {
        val today = state.appDetailData.today
        val key = if (isWeekly) {
            val weeks = DateTabPages(1).getMonthDateList(today).first()
            AppDetailKey(usageType, weeks.getOrNull(page)?.moment ?: return emptyList(), true)
        } else {
            AppDetailKey(usageType, today.plusDays2(page - (DateTabPages.DAYS - 1)), false)
        }
        return (state.appDetailData.allChartData[key] as? ChartData)?.entries.orEmpty()
    }

    /** Opens the all-apps list of [usageType] ("view more"). */
    fun loadSummary(usageType: UsageType) {
        viewModelScope.launch { UsageSummaryLoader(this@UsageViewModel, usageType).load() }
    }

    /** Opens the details of an app of the shown category. */
    fun onAppItemClick(entry: SubUsageEntry) {
        viewModelScope.launch { UsageDetailLoader(this@UsageViewModel, entry).load() }
    }
}
