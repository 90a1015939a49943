/*
 * Exposes today's goal usage as a state flow mapped on the default dispatcher, and a summary flow
 * built on it with mapLatest, so a newer state cancels an unfinished summary; both start empty and
 * stay active for 5 s after the last subscriber leaves.
 */
package app.goal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.goal.TodayGoalUsageSource
import app.state.EmptyUsageState
import app.state.EmptyUsageSummary
import app.stats.SummaryLambda
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

class StatsViewModel(
    private val todayGoalUsage: TodayGoalUsageSource,
) : ViewModel() {

    val stateFlow = todayGoalUsage.getFlow().map(StatsUsageLambda(2, 0, null))
        .flowOn(Dispatchers.Default)
        .stateIn(scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = EmptyUsageState)

    /**
     * Reads stateFlow, so it must stay declared after it, since property initializers run in
     * order.
     */
    val summaryFlow = SummarySourceFlow(stateFlow, 0).mapLatest(SummaryLambda(null, this, 1))
        .flowOn(Dispatchers.Default)
        .stateIn(scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = EmptyUsageSummary)

    /** The goal dialog's Set: [minutes] become the daily goal from today on. */
    fun setGoal(minutes: Int) {
        // Launched in viewModelScope, so the write is cancelled if the view model is cleared
        // first.
        viewModelScope.launch { todayGoalUsage.setGoal(minutes) }
    }

    /** The goal dialog's confirmed Delete. */
    fun deleteGoal() {
        viewModelScope.launch { todayGoalUsage.deleteGoal() }
    }
}
