package screentime.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

/**
 * Helper class that isolates complex lambda logic and coroutine launching.
 */
class HomeScreenTimeCollector(
    private val actionType: Int,
    private val fragment: HomeScreenTimeFragment
) {
    suspend fun collect() {
        // Any non-zero type restarts the type-0 collection on each resume and cancels it when the
        // fragment drops below resumed.
        when (actionType) {
            // A newer value cancels the handling of the previous one.
            0 -> fragment.appViewModel.mySerialState.collectLatest { serial -> fragment.showDevice(serial) }

            else -> fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Collects with action type 0 while the fragment is resumed
                HomeScreenTimeCollector(0, fragment).collect()
            }
        }
    }
}
