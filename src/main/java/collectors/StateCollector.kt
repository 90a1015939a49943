package collectors

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import ui.summary.SummaryFragment

/**
 * Applies view-model state to a usage section ([kind] 5: the daily/weekly choice shows the
 * section's weekly chart pager or its daily one).
 */
class StateCollector(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val fragment: SummaryFragment,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        val view = fragment.view ?: return
        view.findViewById<View>(com.samsung.android.forest.R.id.daily_viewpager)?.visibility = if (value) View.GONE else View.VISIBLE
        view.findViewById<View>(com.samsung.android.forest.R.id.weekly_viewpager)?.visibility = if (value) View.VISIBLE else View.GONE
    }
}
