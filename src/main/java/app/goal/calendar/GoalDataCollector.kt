/*
 * Drives the calendar's data flow in two stages chosen by kind. Kind 1 hands each RESUMED period
 * to a kind-1 GoalCalendarUpdater, which launches a kind-0 collector, and kind 0 passes every
 * usageState value to a kind-0 updater.
 */
package app.goal.calendar

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

internal class GoalDataCollector(private val fragment: GoalFragment, private val kind: Int) {
    suspend fun invokeSuspend() {
        if (kind != 0) {
            // repeatOnLifecycle cancels this block when the fragment drops below RESUMED and
            // restarts it on the next resume, so collection stops while paused.
            fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                GoalCalendarUpdater(fragment, 1).invokeSuspend(this)
            }
            return
        }
        fragment.viewModel
            .usageState
            .collectLatest {
                GoalCalendarUpdater(fragment, 0).invokeSuspend(it)
            }
    }
}
