/*
 * A ViewModel that builds the home screen-time UI state from one day's usage. collectSummary sorts
 * the app and category usage, maps apps through SubUsageEntryFactory and formats each category's
 * duration and share of the day's total. summaryFlow follows deviceSerialFlow and starts out as
 * HomeScreenTimeLoading.
 */
package app.dashboard

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.type.PkgCategoryType

import app.datetime.Moment
import format.getDuration
import format.getPercentString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import sort.UsageSorter
import transform.SerialTransformLambda
import app.timer.ui.CategoryInfo
import app.timer.ui.HomeScreenTimeLoading
import app.timer.ui.HomeScreenTimeUiState
import usage.DailyUsageFlowSource
import app.dashboard.SubUsageEntryFactory

class UsageSummaryBuilder(
    private val context: Context,
    val usageRepository: DailyUsageFlowSource,
    private val appUsageMapper: SubUsageEntryFactory,
) : ViewModel() {
    /**
     * Taken once, when the builder is created, and read by the kind 0 suspend block to log elapsed
     * time.
     */
    val startTime: Long = Moment.now(null).toEpochMillisInstant()
    private val appUsageFlow = UsageSorter(1)
    private val categoryUsageFlow = UsageSorter(1)
    val deviceSerialFlow = MutableStateFlow(DeviceSerial.MY_SERIAL)

    /**
     * transformLatest cancels the work for the previous serial when a new one arrives. The state
     * stays shared for 5 s after the last collector leaves.
     */
    @JvmField
    val summaryFlow = deviceSerialFlow
        .transformLatest(SerialTransformLambda(null, this, 5))
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), HomeScreenTimeLoading)

    suspend fun collectSummary(
        usage: DailyDeviceUsageModel,
        screenTimeOrder: Int
    ): HomeScreenTimeUiState {

        val appUsageList = appUsageFlow
            .entry(usage.appUsageMap.values.toList())
        val categoryUsageList = categoryUsageFlow
            .entry(
                usage.categoryUsageMap.values.filter {
                    it.categoryType != PkgCategoryType.UNDEFINED
                }
            )

        val screenTime = usage.screenTime
        val subUsageScreenTime = usage.appUsageMap.values.sumOf { it.screenTime }

        val appUsages = appUsageList.map {
            appUsageMapper.map(it, screenTimeOrder)
        }
        val categoryUsages = categoryUsageList.map {
            CategoryInfo(
                context.getDuration(it.screenTime),
                context.getPercentString(it.screenTime * 100 / maxOf(1, screenTime)),
                it.categoryType
            )
        }

        return HomeScreenTimeUiState(
            total = screenTime,
            appCount = appUsageList.size,
            homeAppItems = appUsages,
            categoryItems = ArrayList(categoryUsages)
        )
    }
}
