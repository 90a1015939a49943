package appdetail

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The work of a weekly chart page of the app details ([kind] 3): shows the days of the page's week
 * for the page's usage type, again whenever the details change.
 */
class UiAppItem(
    private val fragment: UsageChartFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        viewModel.usageState
            .map { state -> viewModel.loadChartEntries(state, true, fragment.page, fragment.usageType) }
            .distinctUntilChanged()
            .collectLatest { entries ->
                if (entries.isNotEmpty()) fragment.chart.setChartData(arrayOf(entries), null)
            }
    }
}
