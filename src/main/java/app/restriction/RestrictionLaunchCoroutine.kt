/*
 * Dispatches by index to one of the restriction activity's coroutine bodies: indexes 0 and 1
 * collect boolean flows from the view model and set view visibility from each value, and any other
 * index repeats a switched lambda each time the activity reaches RESUMED.
 */
package app.restriction

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.coroutine.SwitchedSuspendLambda
import com.samsung.android.forest.ui.restriction.RestrictionActivity

// Runs one of the activity's coroutines, selected by index
suspend fun RestrictionActivity.runRestrictionJob(index: Int) {
    when (index) {
        0 -> {
            viewModelDelegate.value.cardFlow.collect { visible ->
                binding.webContent.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }

        1 -> {
            viewModelDelegate.value.cardFlowAlt.collect { visible ->
                binding.divider.visibility = if (visible) View.VISIBLE else View.GONE
                // The divider and the app-and-game view take the same flag, so they always show or
                // hide together.
                binding.appAndGame.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }

        else -> {
            repeatOnLifecycle(Lifecycle.State.RESUMED, SwitchedSuspendLambda(this, null, 14))
        }
    }
}
