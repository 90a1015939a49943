/*
 * Renders an AppDetailUiState onto the fragment's views for caseIndex 0. For any other index, it
 * logs the screen and launches DetailFlowCollector cases 0 to 5 in the given scope. That second
 * case is what DetailFlowCollector's last case runs on each RESUMED, so the six collections stop
 * and restart with that state.
 */
package appdetail

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.logging2.LogHelper
import app.screens.AppDetailsScreen
import app.dashboard2.AppDetailUiState

class DetailStateCollector(val detailFragment: AppDetailMainFragment, val caseIndex: Int) : suspend (Any) -> Unit {
    override suspend fun invoke(value: Any) {
        when (caseIndex) {
            0 -> {
                val state = value as AppDetailUiState
                LogHelper.debugTagged("AppDetailMainFragment", state.toString())
                // The state's selected day drives the date shown by the range selector.
                detailFragment.binding.chartDateRangeSelector.date = state.selectedDay

                val pageState = state.pageState
                val headerTitle = state.title

                // Apply the page state to both date tab views
                detailFragment.binding.dateTabView.applyUiState(pageState)

                // The ?. skips this second date tab view when it is null.
                detailFragment.dateTabView?.applyUiState(pageState)

                if (headerTitle != null) {
                    detailFragment.binding.rangeText.visibility = View.VISIBLE
                    detailFragment.binding.rangeText.text = headerTitle
                } else {
                    // GONE removes the range text from the layout when the state has no title.
                    detailFragment.binding.rangeText.visibility = View.GONE
                }
            }
            else -> {
                // The value must be the CoroutineScope; the six child launches are cancelled
                // together with it.
                val coroutineScope = value as CoroutineScope
                AppDetailsScreen.instance.insertScreenLog()
                (0..5).forEach { caseIdx ->
                    coroutineScope.launch {
                        DetailFlowCollector(detailFragment, caseIdx)(this)
                    }
                }
            }
        }
    }
}
