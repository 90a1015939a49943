package app.chart2

import android.content.Context
import android.text.format.DateUtils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.apptimer2.ClockHolder
import app.apptimer2.MultiPurposeAdapter
import app.apptimer2.UsageHelper
import app.bridge.AppBridge
import app.core.AppTimerUseCaseHolderStore
import app.datetime.Moment
import app.delegate.DelegateWrapper
import repository.GoalRepository
import app.persistence.UsageSettingRepository
import repository.UserProfileInfo
import app.pkg.usecase.GetUsagePkgUseCase
import app.pkg.usecase.PkgIconUseCase
import app.pkg.usecase.PkgLabelUseCase
import app.profile.ProfileProvider
import app.receiver2.AppTaskHandler
import app.report.RepositoryAdapter
import app.restriction2.ResourceWrapper
import codec.StreamSource
import app.sync.DeviceTimeProvider
import app.usage.flow.ChartSource
import app.usage.flow.UsageFlowRepository
import app.usage.flow.UsageRepository
import app.category2.ForestUtils

import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.pkg.PkgSet
import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel
import com.samsung.android.forest.domain.type.PkgCategoryType
import com.samsung.android.forest.ui.data.chart.ChartViewAppData

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

import usermanager.UserManagerWrapper

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class AppUsageChartViewModel @Inject constructor(
    @param:ApplicationContext val context: Context,
    usageFlowSource: ChartSource,
    usageRepository: UsageRepository,
    appStateSource: AppTaskHandler,
    usageHelper: UsageHelper,
    appTaskRepository: RepositoryAdapter,
    labelBridge: AppBridge,
    iconLoader: StreamSource,
    delegate: DelegateWrapper,
    pkgIconBridge: AppBridge,
    weekRepository: ResourceWrapper,
    dispatcherAdapter: MultiPurposeAdapter,
    pkgIconRepository: PkgIconUseCase,
    appNameResolver: PkgLabelUseCase,
    labelBridge2: AppBridge,
    profileProvider: ProfileProvider,
    privateProfileChecker: UserManagerWrapper,
    getUsagePkgUseCase: GetUsagePkgUseCase,
    deviceTimeProvider: DeviceTimeProvider,
    settingsStore: AppTimerUseCaseHolderStore,
    delegate2: DelegateWrapper,
    clock: ClockHolder,
    appStateStore: AppTaskHandler
) : ViewModel() {

    companion object {
        // Maps a usage duration in milliseconds to a bucket index from 0 to 4.
        fun usageBucket(usageMillis: Int): Int {
            // The DateUtils constants are Long, so widen before comparing. 20 minutes (1,200,000
            // ms) gives 2, exactly 45 minutes gives 4, and zero or negative input gives 0.
            val durationM = usageMillis.toLong()
            if (durationM < DateUtils.MINUTE_IN_MILLIS) return 0
            if (durationM < 15 * DateUtils.MINUTE_IN_MILLIS) return 1
            if (durationM < 30 * DateUtils.MINUTE_IN_MILLIS) return 2
            if (durationM < 45 * DateUtils.MINUTE_IN_MILLIS) return 3
            return 4
        }
    }

    private val usageRepository: UsageRepository = usageRepository
    private val usageHelper: UsageHelper = usageHelper
    private val appTaskRepository: RepositoryAdapter = appTaskRepository
    private val labelBridge: AppBridge = labelBridge
    private val iconLoader: StreamSource = iconLoader
    private val pkgIconBridge: AppBridge = pkgIconBridge
    private val weekRepository: ResourceWrapper = weekRepository
    private val dispatcherAdapter: MultiPurposeAdapter = dispatcherAdapter
    private val pkgIconRepository: PkgIconUseCase = pkgIconRepository
    private val appNameResolver: PkgLabelUseCase = appNameResolver
    private val labelBridge2: AppBridge = labelBridge2
    private val profileProvider: ProfileProvider = profileProvider
    private val privateProfileChecker: UserManagerWrapper = privateProfileChecker
    private val getUsagePkgUseCase: GetUsagePkgUseCase = getUsagePkgUseCase
    private val settingsStore: AppTimerUseCaseHolderStore = settingsStore
    private val clock: ClockHolder = clock
    private val appStateStore: AppTaskHandler = appStateStore
    val usageStartTime = (delegate2.delegate as UsageSettingRepository).getUsageStartTime()
        .mapLatest { startTime -> startTime }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(0))
    val weeklyUsage = usageFlowSource.repository.getWeeklyUsage(DeviceSerial.MY_SERIAL)
        .map { usage -> usageFlowSource.toAppUsageList(usage) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val weeklyUsageWithGoals = combine(
        (appStateSource.usageFlowRepository as UsageFlowRepository).getWeeklyUsage(DeviceSerial.MY_SERIAL),
        (appStateSource.goalRepository as GoalRepository).getAllGoals()
    ) { usage, goals -> listOf(usage to goals) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    /**
     * null means no range has been chosen yet.
     */
    val mutableSelectedRange: MutableStateFlow<Pair<Int, Int>?> = MutableStateFlow(null)
    val selectedRange: StateFlow<Pair<Int, Int>?> = mutableSelectedRange.asStateFlow()
    val mutableChartAppList: MutableStateFlow<ArrayList<ChartViewAppData>?> = MutableStateFlow(null)
    val chartAppList: StateFlow<ArrayList<ChartViewAppData>?> = mutableChartAppList.asStateFlow()
    val mutableSelectedIndex: MutableStateFlow<Int> = MutableStateFlow(0)
    val selectedIndex: StateFlow<Int> = mutableSelectedIndex.asStateFlow()
    val mutableIsLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = mutableIsLoading.asStateFlow()
    var isInitialized: Boolean = false
    var selectedDate: Moment = Moment.startOfToday()
    /**
     * Starts at midnight today, one week back.
     */
    val mutableStartDate: MutableStateFlow<Moment> = MutableStateFlow(Moment.now(null).withTime(0, 0).plusWeeks(-1))
    /**
     * This is the same MutableStateFlow object, not a read-only view, so any write through either
     * name re-runs weeklyChartItems.
     */
    val startDate: MutableStateFlow<Moment> = mutableStartDate
    val weeklyChartItems = combine(
        deviceTimeProvider.getWeeklyDeviceUsage(DeviceSerial(0))
            .map { weeklyUsage -> weeklyUsage.toList() }
            .distinctUntilChanged()
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000)),
        startDate
    ) { weeklyUsage, _ -> buildChartItems(weeklyUsage[1]) }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000))

    suspend fun buildChartItems(weeklyUsageModel: WeeklyDeviceUsageModel): ArrayList<ChartViewAppData> {
        // Apps under one minute are dropped before ranking. For 40 s, 90 s, 5 min and 10 min, the
        // result is 10 min, 5 min, 90 s.
        val topComparators = weeklyUsageModel.appUsageMap.values.filter { it.screenTime >= DateUtils.MINUTE_IN_MILLIS }
        val topApps = topComparators.sortedByDescending { it.screenTime }.take(3)
        val result = topApps.map { appUsage ->
            ChartViewAppData(appUsage.pkgName, appUsage.screenTime).apply {
                setAppName(PkgLabelUseCase.getPkgLabelForMyDevice(appNameResolver, appUsage.pkgName))
                val serial = DeviceSerial.MY_SERIAL
                // Icons load one at a time on the use case's dispatcher, because the suspend call
                // runs inside a non-concurrent map.
                setIcon(withContext(pkgIconRepository.dispatcher) { pkgIconRepository.getPkgIcon(serial, appUsage.pkgName) })
                setDescription(ForestUtils.formatDuration(context, appUsage.screenTime))
                setContentDescription(ForestUtils.formatTimerDuration(context, appUsage.screenTime))
            }
        }
        return ArrayList(result)
    }

    suspend fun buildCategoryChartItems(weeklyUsageModels: List<WeeklyDeviceUsageModel>, category: PkgCategoryType): List<ChartViewAppData> {
        // first() takes only the current package set, so later category changes do not reach this
        // result.
        val pkgSet: PkgSet = GetUsagePkgUseCase.getPkgSetFlow(getUsagePkgUseCase).first()
        val categoryPackages = pkgSet.getPkgNamesByCategory(category).toSet()
        val image = weeklyUsageModels[1].appUsageMap.values.filter { it.screenTime >= DateUtils.MINUTE_IN_MILLIS }
        val objectsOne = image.filter { it.pkgName in categoryPackages }.sortedByDescending { it.screenTime }.take(3)
        return objectsOne.map { appUsage ->
            ChartViewAppData(appUsage.pkgName, appUsage.screenTime).apply {
                setAppName(PkgLabelUseCase.getPkgLabelForMyDevice(appNameResolver, appUsage.pkgName))
                val serial = DeviceSerial.MY_SERIAL
                setIcon(withContext(pkgIconRepository.dispatcher) { pkgIconRepository.getPkgIcon(serial, appUsage.pkgName) })
                setDescription(ForestUtils.formatDuration(context, appUsage.screenTime))
            }
        }
    }

    val isRestrictedProfile: Boolean
        get() = (labelBridge2.delegate as UserProfileInfo).isGuestUser() || (profileProvider.delegate as UserProfileInfo).isManagedProfile() || privateProfileChecker.repository.isPrivateProfile()
}
