package app.dashboard

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tracking.AppUpdateUseCase
import app.bridge.AppBridge
import app.core.AppTaskHost
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.type.UsageType
import app.datetime.Moment
import app.sync.DeviceTimeProvider
import flows.DerivedFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import app.push.PushManager
import repository.DeviceRepository
import repository.TimeZoneRepository
import transform.TransformedFlow
import usagerepo.UsageFlowProvider

class HomeScreenTimeViewModel(
    private val savedStateHandle: SavedStateHandle,
    defaultDispatcher: CoroutineDispatcher,
    private val timeZoneUseCase: DeviceTimeProvider,
    private val timezoneChangeUseCase: AppTaskHost,
    usageRepository: UsageFlowProvider,
    private val appTimerUseCase: SubheaderSpec,
    private val pinUseCase: ScreenInfoProvider,
    appUpdateUseCase: AppUpdateUseCase,
    appBridge: AppBridge,
) : ViewModel() {
    /**
     * When saved state has no "device_serial", the screen falls back to this device's own serial.
     */
    private val deviceSerial = DeviceSerial(
        savedStateHandle.get<Int>("device_serial") ?: DeviceSerial.MY_SERIAL.value
    )

    val isCategory = savedStateHandle.b("is_category")

    val refreshTrigger = PushManager(6)

    /**
     * Holds the selected day, starting at today with the time set to 0:00. Each new value is fed
     * into the combine below and re-emits screen time.
     */
    private val usageState = MutableStateFlow(
        Moment.now(null).withTime(0, 0)
    )

    val deviceState = DerivedFlow(
        (appBridge.deviceRepository as DeviceRepository).getDeviceBySerial(deviceSerial),
        this,
        6
    )

    /**
     * The combine emits only after daily usage, the selected day and the time-zone change time
     * have each produced a value. After that, any one of them re-emits. Upstream stays active 5 s
     * after the last collector leaves. With no replay, a late collector gets only the next
     * emission.
     */
    val screenTimeState = TransformedFlow(
        combine(
            DerivedFlow(
                ScreenTimeUsageLambda(this, null, 0),
                DerivedFlow(usageRepository.getDailyUsage(deviceSerial), this, 5)
            ),
            usageState,
            (appUpdateUseCase.timeZoneRepository as TimeZoneRepository).getTimeZoneChangedTime(),
            ScreenTimeCombineLambda(this, null)
        ),
        7
    )
        .flowOn(defaultDispatcher)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000L))

    /**
     * Neither flow has replay or a buffer. An emit with no collector is dropped, and an emit with
     * collectors suspends until they take the value.
     */
    val categoryState = MutableSharedFlow<Any>()
    val categoryStateCopy: SharedFlow<Any> = categoryState

    val appState = MutableSharedFlow<Any>()
    val appStateCopy: SharedFlow<Any> = appState

    companion object {
        @JvmField
        val DEFAULT_USAGE_TYPES = arrayListOf(
            UsageType.SCREEN_TIME,
            UsageType.NOTIFICATION,
            UsageType.UNLOCK
        )
    }
}
