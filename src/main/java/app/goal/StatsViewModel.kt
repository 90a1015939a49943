package app.goal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.AppTimerUseCaseHolder
import app.apptimer2.CacheDispatcher
import app.apptimer2.DataHolder
import app.state.EmptyUsageState
import app.state.EmptyUsageSummary
import app.stats.SummaryLambda
import app.apptimer2.MultiPurposeAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

class StatsViewModel(
    cacheDispatcher: CacheDispatcher,
    val settings: MultiPurposeAdapter,
    val usageUseCase: AppTimerUseCaseHolder,
    val dataHolder: DataHolder,
) : ViewModel() {

    /**
     * Runs on Dispatchers.Default, starts as EmptyUsageState, and stays active for 5 s after the
     * last subscriber leaves.
     */
    val stateFlow = jc.j_2.s(StatsUsageLambda(2, 0, null), cacheDispatcher.getFlow())
        .flowOn(Dispatchers.Default)
        .stateIn(scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = EmptyUsageState)

    /**
     * Reads stateFlow, so it must stay declared below it; property initializers run in order.
     */
    val summaryFlow = jc.j_2.v(SummarySourceFlow(stateFlow, 0), SummaryLambda(null, this, 1))
        .flowOn(Dispatchers.Default)
        .stateIn(scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = EmptyUsageSummary)
}
