/*
 * Feeds each UI state from the fragment's view model, with the saved bundle, to the fragment
 * through a kind-0 ScheduleSuspendLambda; a non-zero kind wraps that collection in
 * repeatOnLifecycle, restarting it on every resume.
 */
package app.forest.util2

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Kind 0 collects the view model's UI state into the fragment; any other kind runs kind 0 while resumed.
 */
class TimerSuspendLambda(
    private val fragment: SelectItemFragment,
    private val savedState: Bundle?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // collectLatest cancels handling of a state once a newer one arrives.
                fragment.viewModel.value.uiState.collectLatest { state ->
                    ScheduleSuspendLambda(0, fragment, savedState).invoke(state)
                }
            }
            else -> {
                fragment.repeatOnLifecycle(Lifecycle.State.RESUMED, TimerSuspendLambda(fragment, savedState, 0))
            }
        }
    }
}
