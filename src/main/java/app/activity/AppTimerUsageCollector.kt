/*
 * Keeps the fragment's app timer preference in step with the view model's selectedTimer. Type 1,
 * started from onCreate, restarts the type 0 collection each time the fragment resumes and stops
 * it when the fragment leaves the resumed state.
 */
package app.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.dashboard.DashboardCoroutine
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Type 0 collects the selected timer id; any other type runs type 0 while the
 * fragment is resumed.
 */
class AppTimerUsageCollector(private val owner: AppTimerSelectFragment, private val type: Int) {
    suspend fun collect() {
        when (type) {
            0 -> {
                val status = owner.viewModelDelegate.value.selectedTimer.asStateFlow()
                // collectLatest cancels an unfinished preference update when a newer id arrives.
                status.collectLatest { id -> DashboardCoroutine().updateAppTimerPreference(owner, id) }
            }
            else -> {
                owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    AppTimerUsageCollector(owner, 0).collect()
                }
            }
        }
    }
}
