package app.dashboard

import app.dashboard2.AppDetailData
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * Start actions of the app details' flows, by [kind]: 0 shows empty details of today until the
 * usage is computed, 2 gives the page title (the app's or category's name).
 */
class DashboardBlock(
    private val viewModel: UsageViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                val today = viewModel.appRepository.timeRepository.getCurrentTime().first().withTime(0, 0)
                collector.emit(AppDetailData(today, emptyMap<Any, Any>(), emptyMap<Any, Any>(), emptyMap<Any, Any>()))
            }
            else -> collector.emit(viewModel.targetLabel())
        }
    }
}
