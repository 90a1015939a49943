/*
 * Builds the app timer usage list for one device, either the device named by the "device_id"
 * argument or this device. On creation it launches resetAppTimersUseCase.resetIfNotToday.
 * usageFlow first emits AppListLoading. Each usage list from the use case then becomes an
 * AppListResult, with one item per usage built by buildUsageItem. loadRemoteDeviceTimers downloads
 * the timers of that device when the device repository knows its serial.
 */
package app.apptimer

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.alarm.AlarmResetter
import app.apptimer2.UsageHelper
import insight.SummaryBuilder
import app.timer.ui.AppListLoading
import app.timer.ui.AppListResult
import app.timer.ui.AppListState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import app.pkg.usecase.GetPkgInfoUseCase
import app.service.ServiceHub
import app.timer.GetAppTimerUsageUseCase
import app.timer.DeleteAppTimerUseCase
import app.timer.ResetAppTimersUseCase
import app.timer.ui.AppTimerInfoItem
import repository.DeviceRepository
import repository.UserProfileInfo
import app.utils.AppUtils
import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.type.AppTimerStateType
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first

/**
 * ViewModel for App Timer usage screen
 *
 * This ViewModel is responsible for fetching and providing usage data to the UI
 */
@ExperimentalCoroutinesApi
@HiltViewModel
class AppTimerUsageViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    savedStateHandle: SavedStateHandle,
    val usageRepository: GetAppTimerUsageUseCase,
    val userProfileInfo: UserProfileInfo,
    val getPkgInfoUseCase: GetPkgInfoUseCase,
    val deleteAppTimerUseCase: DeleteAppTimerUseCase,
    val appTimerNameResolver: SummaryBuilder,
    val appTimerSettings: ServiceHub,
    val pinCheck: UsageHelper,
    val resetAppTimersUseCase: ResetAppTimersUseCase,
    val alarmResetter: AlarmResetter,
    val remoteDevices: DeviceRepository,
) : AndroidViewModel(context as Application) {
    /**
     * With no "device_id" saved this is DeviceSerial.MY_SERIAL; a saved 3 gives DeviceSerial(3).
     */
    val deviceSerial: DeviceSerial =
        savedStateHandle.get<Int>("device_id")?.let { DeviceSerial(it) } ?: DeviceSerial.MY_SERIAL
    /**
     * Emits null while the repository has no device for the serial.
     */
    val deviceName = remoteDevices.getDeviceBySerial(deviceSerial).map { it?.deviceName }

    init {
        // Initializers run top to bottom, so deviceSerial and deviceName are set before this
        // launch, but usageFlow below is not yet.
        viewModelScope.launch { resetAppTimersUseCase.resetIfNotToday() }
    }

    /**
     * The cast widens the element type so that onStart can emit AppListLoading. mapLatest cancels
     * building a list when a newer usage list arrives, so a stale list is never published after a
     * fresh one.
     */
    val usageFlow = usageRepository.usageListFor(deviceSerial)
        .mapLatest { usages ->
            AppListResult(usages.map { usage -> buildUsageItem(usage) }) as AppListState
        }
        .onStart { emit(AppListLoading) }

    /** The application context. */
    val appContext: Context
        get() = context

    /** Fetches the timers of the other device whose timers this screen lists. */
    suspend fun loadRemoteDeviceTimers() {
        // Returns without downloading when the repository holds no device for the serial.
        val device = remoteDevices.getDeviceBySerial(deviceSerial).first() ?: return
        usageRepository.appTimerRepository.downloadApptimer(device)
    }

    /**
     * Turns one usage into a list row. It throws if the usage has no observerId.
     */
    suspend fun buildUsageItem(usage: AppTimerUsageModel): AppTimerInfoItem {
        val timerState = AppUtils.getTimerState(usage)
        val observerId = usage.observerId!!
        // Falls back to a generated name when the timer has none
        val name = usage.appTimer.timerName.ifEmpty {
            appTimerNameResolver.buildSummary(usage.appTimer, deviceSerial.value)
        }
        val summary = AppUtils.getTimerStatusText(usage, context)
        val duration = AppUtils.getTimeLeftText(usage, context)
        val iconData = usage.appTimer.iconData
        // Counts apps and categories together; two packages and one category give 3.
        val itemCount = usage.appTimer.pkgs.size + usage.appTimer.categories.size
        // The switch is on for every state except TIMER_OFF and NO_LIMIT.
        val switch = timerState != AppTimerStateType.TIMER_OFF && timerState != AppTimerStateType.NO_LIMIT
        val overlay = AppUtils.getUsageProgress(usage)

        val item = AppTimerInfoItem(observerId, name, summary, duration, iconData, itemCount, switch, overlay)
        return item
    }
}
