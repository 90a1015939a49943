package app.goal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.combine.DeviceMapLambda
import app.combine.GoalUsageCalculator
import app.data.AppTimerUseCaseHolder
import app.apptimer2.CacheDispatcher
import app.apptimer2.DataHolder
import app.datetime.Moment
import app.lambda.GoalStateLambda
import app.goal.MappedFlow
import repository.GoalRepository
import app.state.EmptyGoalUsageState
import app.receiver2.AppTaskHandler
import app.timer.UsageCalcLambda
import app.usage.flow.AppTimerDao
import app.apptimer2.MultiPurposeAdapter
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.goal.GoalUsageModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

class GoalUsageViewModel(
    val repository: CacheDispatcher,
    aidlMessageInterceptor: AppTaskHandler,
    val settings: MultiPurposeAdapter,
    val usageUseCase: AppTimerUseCaseHolder,
    dataHolder: DataHolder,
) : ViewModel() {

    /**
     * Joins usage for this device with the active goals, then with the device list. It emits
     * EmptyGoalUsageState until the first result, and keeps upstream alive for 5 s after the last
     * subscriber leaves.
     */
    val usageState = run {
        // Both holder slots are cast to fixed types; other types throw ClassCastException.
        val usageHistoryFlow = (aidlMessageInterceptor.primary as AppTimerDao)
            .observeUsage(DeviceSerial.MY_SERIAL)
        val activeGoalFlow = (aidlMessageInterceptor.secondary as GoalRepository).getAllGoals()
        val usageActiveGoal = GoalUsageCalculator(
            usageHistoryFlow,
            activeGoalFlow,
            UsageCalcLambda(3, 2, null))
        val usageSelectedDevice = MappedFlow(GoalStateLambda(this@GoalUsageViewModel, null, 6), usageActiveGoal)
        val deviceFlow = dataHolder.observeAllDevices()
        val devices = MappedFlow(DeviceMapLambda(2, 2, null), deviceFlow)
        GoalUsageCalculator(usageSelectedDevice, devices, GoalUsageCombineLambda(this@GoalUsageViewModel, null))
            .flowOn(Dispatchers.Default)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = EmptyGoalUsageState
            )
    }

    /**
     * day runs from 1 to 27, so offsets run from -27 to -1 (27 days ago up to yesterday). With the
     * repository value that makes 28 entries. first() suspends until the flow emits and throws if
     * the flow completes empty.
     */
    companion object {
        // Empty entries for the 27 days before today, followed by the first value of the repository flow.
        suspend fun loadGoalUsage(viewModel: GoalUsageViewModel) =
            (1 until 28).map { day ->
                GoalUsageModel(Moment.now().plusDays(day - 28))
            } + viewModel.repository.getFlow().first()
    }
}
