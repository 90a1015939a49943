package app.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.timer.ui.AppListResult
import app.timer.ui.AppListState
import app.apptimer.AppTimerUsageViewModel
import com.samsung.android.forest.widget.setting.apptimer.WidgetAppTimerSelectFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Type 0 collects the usage flow of the fragment's view model; any other type
 * runs type 0 while the fragment is resumed.
 */
class AppTimerSelectCollector(private val owner: WidgetAppTimerSelectFragment, private val type: Int) {
    suspend fun collect() {
        when (type) {
            // collectLatest cancels the handler still running for an older value as soon as a
            // newer one arrives.
            0 -> {
                (owner.viewModelDelegate.value as AppTimerUsageViewModel).usageFlow.collectLatest { state -> showTimers(state) }
            }
            else -> {
                // Collection is cancelled when the fragment leaves RESUMED and starts again on the
                // next resume.
                owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    AppTimerSelectCollector(owner, 0).collect()
                }
            }
        }
    }

    /** The loaded app timers fill the fragment's list (a load in progress leaves it as it is). */
    private fun showTimers(state: AppListState) {
        val adapter = owner.adapter ?: return
        if (state !is AppListResult) return
        adapter.items.clear()
        adapter.items.addAll(state.items)
        adapter.notifyDataSetChanged()
    }
}
