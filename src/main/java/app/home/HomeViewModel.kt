package app.home

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.apptimer2.ProxyDispatcher
import app.cache.DeviceInfo
import app.core.IsEnabledChildFeatureUseCase
import app.devicesync.FullSyncUseCase
import app.restriction2.MinorModeChecker
import app.usage.flow.UsageStore
import util.IntentUtils
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.device.isMyDevice
import app.timer.ui.StatusState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import repository.AppTimerRepository
import repository.DataConnectionRepository
import repository.DeviceRepository
import repository.MdeRegistrationRepository
import repository.MinorModeRepository
import repository.PackageStateManager
import repository.SettingsRepository
import repository.UserProfileInfo

/**
 * Home screen state for the selected device, including which cards and menu items show. All flows
 * are shared in viewModelScope.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class HomeViewModel(
    val context: Context,
    val dispatcher: CoroutineDispatcher,
    val settingsRepository: SettingsRepository,
    val mdeRepository: MdeRegistrationRepository,
    val deviceRepository: DeviceRepository,
    val userProfileInfo: UserProfileInfo,
    val restrictionRepository: MinorModeRepository,
    val packageStateManager: PackageStateManager,
    val appTimerRepository: AppTimerRepository,
    val dataConnectionRepository: DataConnectionRepository,
    /** Whether this user is a supervised child. */
    val isEnabledChildFeatureUseCase: IsEnabledChildFeatureUseCase,
    /** Whether a minor mode app restricts this user. */
    val minorModeChecker: MinorModeChecker,
    /** The whole-device sync run when MDE is registered. */
    val fullSyncUseCase: FullSyncUseCase,
    /** Asks another device to upload its data (ProxyDispatcher.requestUpload). */
    val proxyDispatcher: ProxyDispatcher,
    /** Today's usage of this device. */
    val usageStore: UsageStore
) : ViewModel() {

    init {
        // Runs before the properties below are initialized, which works because syncMde uses
        // only constructor parameters.
        viewModelScope.launch(dispatcher) { HomeStartupTask(this@HomeViewModel).syncMde() }
    }

    /** The coroutine context home work runs in (the view model's dispatcher). */
    val scope: CoroutineDispatcher get() = dispatcher

    /**
     * Reads as true until the repository emits, and upstream stops as soon as the last collector
     * leaves.
     */
    val allInternalFeaturesEnabled: StateFlow<Boolean> = settingsRepository.isEnabledAllInternalFeatures()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(0), true)

    val mdeRegistered: Flow<Boolean> = mdeRepository.isMdeRegistered().distinctUntilChanged()

    /**
     * Starts on the own device. Writes go here, and collectors read mySerialState.
     */
    val mySerial = MutableStateFlow(DeviceSerial.MY_SERIAL)

    val mySerialState: StateFlow<DeviceSerial> = mySerial.asStateFlow()

    /** The devices of the account, empty while MDE is not registered. */
    val mdeRegistrationState: StateFlow<List<DeviceModel>> = mdeRegistered
        .transformLatest(DeviceFlowLoader(0, this))
        .map { list -> @Suppress("UNCHECKED_CAST") (list as List<DeviceModel>) }
        .flowOn(dispatcher)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * The selected device: whether it is this device, its model and its sync state. Without MDE
     * registration it is always this device.
     */
    val selectedDevice: StateFlow<DeviceCluster> = mdeRegistered
        .transformLatest(DeviceFlowLoader(1, this))
        .map { cluster -> cluster as DeviceCluster }
        .distinctUntilChanged()
        .flowOn(dispatcher)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            DeviceCluster(DeviceSerial.MY_SERIAL.isMyDevice(), null, StatusState())
        )

    /** Sync state of the selected device, shown in the home header. */
    val isMyDeviceOnly: StateFlow<StatusState> = selectedDevice.map { it.statusState }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), StatusState())

    /** The header's switch is shown only on devices sold in China. */
    val isChina: Boolean = DeviceInfo.isCountryCode("CHINA")

    /** True while a refresh of another device's data is running. */
    val loading = MutableStateFlow(false)

    /** Every card, in the order the cards are laid out within their column. */
    val defaultTabs: List<HomeCard> = listOf(
        ScreenTimeCard.SCREEN_TIME, TimerCard.TIMER, ParentalCard.PARENTAL, RestrictionCard.RESTRICTION,
        LinkCard.LINK, GoalCard.GOAL, InsightCard.INSIGHT, TorneTix.COMFORT_CARE
    )

    /** The cards a supervised child can see. */
    val subTabs: List<HomeCard> = listOf(ParentalCard.PARENTAL, RestrictionCard.RESTRICTION, TorneTix.COMFORT_CARE)

    /** The cards of the last visibility pass; the keys of [tabSelections]. */
    @Volatile
    var currentTabs: List<HomeCard> = defaultTabs

    /** Which home cards are shown; empty until the first pass. */
    val tabSelections: StateFlow<Map<HomeCard, Boolean>> = combine(
        allInternalFeaturesEnabled,
        selectedDevice,
        mySerialState
    ) { internal, cluster, serial ->
        MenuVisibilityMapper(this)(internal, cluster.isMy, serial)
    }
        .distinctUntilChanged()
        .flowOn(dispatcher)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(0), emptyMap())

    val menuIds: List<Int> = listOf(
        R.id.action_home_search,
        R.id.action_weekly_report,
        R.id.switch_to_work_profile,
        R.id.switch_to_secure_folder,
        R.id.switch_to_personal_profile,
        R.id.show_a_different_device,
        R.id.action_settings
    )

    /** Which menu items are shown; empty until the first pass. */
    val menuVisibility: StateFlow<Map<Int, Boolean>> = combine(
        allInternalFeaturesEnabled,
        mdeRegistered,
        selectedDevice,
        mdeRegistrationState
    ) { internal, registered, cluster, devices ->
        MenuItemVisibility(this)(internal, registered, cluster.isMy, devices.mapNotNull { it.serial })
    }
        .distinctUntilChanged()
        .flowOn(dispatcher)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(0), emptyMap())

    /** Whether the data-connection consent dialog has to be shown (China, no consent yet). */
    suspend fun needsDataConnectionConsent(): Boolean = HomeStartupTask(this).checkChinaAllowed()

    /** Stores the user's consent to data connection. */
    suspend fun allowDataConnection() = HomeStartupTask(this).allowDataConnection()

    /**
     * Asks the selected device to upload its data, showing [loading] for at least 3 seconds.
     */
    suspend fun refreshInBackground(): Any? = WeeklyReportLoader(0, this, PackageLoader(0, this)).loadWithMinimumDuration()

    /**
     * Turns the app's features on or off; the app's service does the work and updates
     * [allInternalFeaturesEnabled].
     */
    fun setFeatureEnabled(enabled: Boolean) {
        val intent = Intent(
            if (enabled) "com.samsung.android.forest.service.action.FEATURE_ENABLE_SERVICE"
            else "com.samsung.android.forest.service.action.FEATURE_DISABLE_SERVICE"
        )
        IntentUtils.sendIntent(context, intent, intent)
    }

    /** Selects the device whose data the home screen shows; null selects this device. */
    suspend fun selectDevice(serial: DeviceSerial?) = SelectDeviceTask(this, serial).selectDevice()

    /**
     * Whether the parental card is the Family Link card: outside China, when Family Link's kids
     * settings are on for this user.
     */
    fun isFamilyLinkCard(): Boolean =
        !DeviceInfo.isCountryCode("CHINA") && restrictionRepository.isFamilyLinkKidsSettingsEnabled()
}
