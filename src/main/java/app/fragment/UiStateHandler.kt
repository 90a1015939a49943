/*
 * Maps each UiState onto the fragment's card: root visibility, the two updateVisibility flags and
 * the adapter's list. Empty hides the card and clears the list. Timers and Suggestion show the
 * card with their items, each setting a different flag. launchCollectors starts the serial and
 * state collections in a given scope.
 */
package app.fragment

import android.view.View
import app.timer.ui.Empty
import app.timer.ui.Suggestion
import app.timer.ui.Timers
import app.timer.ui.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class UiStateHandler(
    private val fragment: HomeAppTimerFragment,
    val clicklisteners: Int
) {
    suspend fun handleState(result: UiState) {
        when (result) {
            is Empty -> {
                fragment.binding!!.root.visibility = View.GONE
                fragment.updateVisibility(false, false)
                // With a null adapter the list update is skipped, but visibility still changes.
                fragment.adapter?.update(ArrayList())
            }
            is Timers -> {
                fragment.binding!!.root.visibility = View.VISIBLE
                fragment.updateVisibility(false, true)
                // The items are copied into a new ArrayList before being handed to the adapter.
                fragment.adapter?.update(ArrayList(result.items))
            }
            is Suggestion -> {
                fragment.binding!!.root.visibility = View.VISIBLE
                fragment.updateVisibility(true, false)
                fragment.adapter?.update(ArrayList(result.items))
            }
            else -> {
                fragment.binding!!.root.visibility = View.VISIBLE
                fragment.updateVisibility(false, false)
                fragment.adapter?.update(ArrayList())
            }
        }
    }

    fun launchCollectors(scope: CoroutineScope) {
        // Two launches let both collectLatest loops run at once; in one coroutine the first loop
        // would never return.
        scope.launch {
            DeviceSerialCollector(fragment, 1).run()
        }
        scope.launch {
            DeviceSerialCollector(fragment, 2).run()
        }
    }
}
