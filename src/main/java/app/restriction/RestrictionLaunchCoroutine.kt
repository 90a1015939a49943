package app.restriction

import android.view.View
import androidx.lifecycle.Q_2
import androidx.lifecycle.o_2
import app.coroutine.SwitchedSuspendLambda
import app.continuation.j_2
import com.samsung.android.forest.ui.restriction.RestrictionActivity

// Runs one of the activity's coroutines, selected by index
suspend fun RestrictionActivity.runRestrictionJob(index: Int) {
    when (index) {
        0 -> {
            j_2.g(viewModelDelegate.value.cardFlow) { visible ->
                binding.webContent.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }

        // divider and appAndGame always share one visibility.
        1 -> {
            j_2.g(viewModelDelegate.value.cardFlowAlt) { visible ->
                binding.divider.visibility = if (visible) View.VISIBLE else View.GONE
                binding.appAndGame.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }

        else -> {
            Q_2.i(this, o_2.RESUMED, SwitchedSuspendLambda(this, null, 14))
        }
    }
}
