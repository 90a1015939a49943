/*
 * Handles two chart-range callbacks for AppDetailMainFragment, chosen by caseIndex. Index 0 takes
 * a ChartRangeType, logs a weekly or daily tap and stores whether the range is weekly. Any other
 * index takes a WeekItem and moves the view model to its date.
 */
package appdetail

import androidx.lifecycle.viewModelScope
import com.samsung.android.forest.domain.type.ChartRangeType
import kotlinx.coroutines.launch
import app.logging2.LogHelper
import app.screens.AppDetailsScreen
import app.timer.ui.WeekItem

class ChartRangeListener(val detailFragment: AppDetailMainFragment, val caseIndex: Int) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (caseIndex) {
            0 -> {
                // Any range other than WEEKLY counts as daily; a value of another type throws
                // ClassCastException.
                val isWeekly = (value as ChartRangeType) == ChartRangeType.WEEKLY
                AppDetailsScreen.instance.insertLog(
                    if (isWeekly)
                        AppDetailsScreen.tapWeeklyEvent
                    else
                        AppDetailsScreen.tapDailyEvent
                )
                val viewModel = detailFragment.viewModel
                LogHelper.debugTagged("AppDetailViewModel", "isWeekly : $isWeekly")
                // Kept in savedStateHandle under "is_weekly", so the choice is part of the view
                // model's saved state.
                viewModel.savedStateHandle["is_weekly"] = isWeekly
            }
            else -> {
                val weekItem = value as WeekItem
                val viewModel = detailFragment.viewModel
                // Launched in viewModelScope, so changeDate keeps running if the fragment's view
                // goes away and is cancelled only when the view model is cleared.
                viewModel.viewModelScope.launch {
                    viewModel.changeDate(weekItem.moment)
                }
            }
        }
    }

}
