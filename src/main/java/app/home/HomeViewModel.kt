package app.home

import account.AccountUseCase
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appinfo.AppInfoUseCase
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.device.isMyDevice
import data.UsageRepositoryImpl
import device.DeviceUseCase
import feature.InternalFeatureUseCase
import app.forest.usecase.MdeStateUseCase
import focus.FocusModeUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import limit.AppLimitListUseCase
import limit.AppLimitUseCase
import logging.LoggingUseCase
import model.ProfileInfo
import notification.NotificationUseCase
import parental.ParentalControlUseCase
import profile.PersonalProfileUseCase
import profile.SecureFolderUseCase
import profile.WorkProfileUseCase
import report.ReportUseCase
import settings.SettingsUseCase
import sync.SyncUseCase
import timer.AppTimerUseCase
import app.timer.GetAppTimerListUseCase
import usage.UsageUseCase
import util.CountryUtils

/**
 * Home screen state for the selected device, including which cards and menu items show. All flows
 * are shared in viewModelScope.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class HomeViewModel(
    val context: Context,
    val dispatcher: CoroutineDispatcher,
    val internalFeatureUseCase: InternalFeatureUseCase,
    val reportUseCase: ReportUseCase,
    val appTimerUseCase: AppTimerUseCase,
    val appTimerListUseCase: GetAppTimerListUseCase,
    val appLimitUseCase: AppLimitUseCase,
    val usageUseCase: UsageUseCase,
    val focusModeUseCase: FocusModeUseCase,
    val screenLoggingUseCase: LoggingUseCase,
    val weeklyUsageUseCase: UsageUseCase,
    val groupTimerUseCase: AppTimerUseCase,
    val accountUseCase: AccountUseCase,
    val mdeStateUseCase: MdeStateUseCase,
    val parentalControlUseCase: ParentalControlUseCase,
    val settingsUseCase: SettingsUseCase,
    val appInfoUseCase: AppInfoUseCase,
    val workProfileUseCase: WorkProfileUseCase,
    val secureFolderUseCase: SecureFolderUseCase,
    val personalProfileUseCase: PersonalProfileUseCase,
    val appLimitListUseCase: AppLimitListUseCase,
    val deviceUseCase: DeviceUseCase,
    val syncUseCase: SyncUseCase,
    val eventLoggingUseCase: LoggingUseCase,
    val notificationUseCase: NotificationUseCase
) : ViewModel() {

    init {
        // This runs before the properties below are initialized, which works because syncDevices
        // uses only constructor parameters.
        viewModelScope.launch(Dispatchers.Default) { syncDevices() }
    }

    /**
     * Reads as true until the repository emits, and upstream stops as soon as the last collector
     * leaves.
     */
    val internalFeaturesEnabled: StateFlow<Boolean> = internalFeatureUseCase.repository.isEnabledAllInternalFeatures()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(0), true)

    val isChina: Boolean = CountryUtils.isCountry("CHINA")

    // Devices linked through MDE, empty while the device is not registered
    val devices: StateFlow<List<DeviceSerial>> = mdeStateUseCase.repository.isMdeRegistered()
        .distinctUntilChanged()
        .flatMapLatest { registered ->
            if (registered) deviceUseCase.getDevices() else flowOf(emptyList())
        }
        .map { list -> list.distinct() }
        .flowOn(dispatcher)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Starts on the own device. Writes go here, and collectors read selectedSerial.
     */
    val selectedSerialState = MutableStateFlow(DeviceSerial.MY_SERIAL)

    val selectedSerial: StateFlow<DeviceSerial> = selectedSerialState.asStateFlow()

    val isRefreshing = MutableStateFlow(false)

    /**
     * When MDE is not registered this is always the own device, whatever serial is selected. Each
     * registration change restarts collection of selectedSerial.
     */
    val deviceUiState: StateFlow<DeviceUiState> = mdeStateUseCase.repository.isMdeRegistered()
        .distinctUntilChanged()
        .flatMapLatest { registered ->
            selectedSerial.map { serial ->
                DeviceUiState(!registered || serial.isMyDevice(), null, ProfileInfo())
            }
        }
        .distinctUntilChanged { old, new -> old == new }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            DeviceUiState(DeviceSerial.MY_SERIAL.isMyDevice(), null, ProfileInfo())
        )

    val isMyDevice: StateFlow<Boolean> = deviceUiState.map { it.isMyDevice }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), selectedSerialState.value.isMyDevice())

    /**
     * deviceUiState always builds a default ProfileInfo(), so this stays at its initial value.
     */
    val profileInfo: StateFlow<ProfileInfo> = deviceUiState.map { it.profile }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ProfileInfo())

    /**
     * This list order is the key order of the cardVisibility map.
     */
    val allCards: List<HomeCard> = listOf(
        ScreenTimeCard, TimerCard, ParentalCard, RestrictionCard, LinkCard, GoalCard, InsightCard, TorneTix
    )

    /**
     * These stay visible on another device even without internal features.
     */
    val remoteCards: List<HomeCard> = listOf(GoalCard, InsightCard, LinkCard)

    /**
     * Read on each combine, so a new list takes effect at the next input change. selectedSerial is
     * combined only to trigger that.
     */
    @Volatile
    var cards: List<HomeCard> = allCards

    // Which home cards are shown, every card hidden until the first combination arrives
    val cardVisibility: StateFlow<Map<HomeCard, Boolean>> = combine(
        internalFeatureUseCase.repository.isEnabledAllInternalFeatures(),
        isMyDevice,
        selectedSerial
    ) { internal, myDevice, _ ->
        cards.associateWith { card -> internal || myDevice || card in remoteCards }
    }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(0), cards.associateWith { false })

    /**
     * The repository must be UsageRepositoryImpl, or construction throws ClassCastException. Only
     * leading values up to zero are skipped, so 0, -5, 120, 0 emits 120, 0. With no replay, late
     * collectors wait for the next value.
     */
    val usageStartTime: SharedFlow<Long> = (usageUseCase.repository as UsageRepositoryImpl).usageStartTime
        .dropWhile { startTime -> startTime <= 0L }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(0))

    val menuItemIds: List<Int> = listOf(
        R.id.action_home_search,
        R.id.action_weekly_report,
        R.id.switch_to_work_profile,
        R.id.switch_to_secure_folder,
        R.id.switch_to_personal_profile,
        R.id.show_a_different_device,
        R.id.action_settings
    )

    // Which menu items are shown, every item hidden until the first combination arrives
    val menuVisibility: StateFlow<Map<Int, Boolean>> = combine(
        internalFeatureUseCase.repository.isEnabledAllInternalFeatures(),
        mdeStateUseCase.repository.isMdeRegistered(),
        isMyDevice,
        devices
    ) { internal, registered, myDevice, deviceList ->
        menuItemIds.associateWith { id ->
            when (id) {
                // Needs MDE and at least one linked device, and internal features do not override
                // this.
                R.id.show_a_different_device -> registered && deviceList.isNotEmpty()
                // Shown on the own device only, even with internal features on.
                R.id.action_weekly_report -> myDevice
                else -> internal || myDevice
            }
        }
    }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(0), menuItemIds.associateWith { false })

    /**
     * Refreshes the device list only when sync reports success, and returns whatever sync returns.
     */
    suspend fun syncDevices(): Any? {
        val onSynced: suspend (Boolean) -> Unit = { synced -> if (synced) deviceUseCase.refresh() }
        return withContext(dispatcher) { syncUseCase.sync(onSynced) }
    }

    // True when the account is available and the personal profile is not running
    suspend fun isProfileSwitchAvailable(): Boolean {
        // Checked first, so isRunning is never queried without an account.
        if (!accountUseCase.isAccountAvailable(false)) {
            return false
        }
        return !personalProfileUseCase.isRunning()
    }
}
