package app.summary.preload

import app.dashboard2.SearchState
import com.samsung.android.forest.ui.summary.allsummarylist.AllSummaryListFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance

/**
 * The all-apps list's collection ([kind] 1): every search state of the view model is shown
 * ([SummaryStateCollector]); a newer state replaces one still being shown.
 */
class SummaryFlowCollector(
    private val fragment: AllSummaryListFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val collector = SummaryStateCollector(fragment)
        fragment.getViewModel().uiState.filterIsInstance<SearchState>().collectLatest { collector.emit(it) }
    }
}
