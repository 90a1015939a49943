/*
 * Serves the list fragment as both window-insets listener and activity-result callback; the insets
 * go to a posted task, and an OK confirm result opens the delete dialog.
 */
package app.timer.list

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.task.TaskRunner

internal class ResultAndInsetsListener(
    private val fragment: AppTimerListFragment,
) : OnApplyWindowInsetsListener,
    ActivityResultCallback<ActivityResult> {
    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val insets = windowInsets.getInsets(519)
        fragment.binding!!.holder.let {
            // Posting defers the task to the holder's message queue, after the current insets
            // dispatch.
            it.post(TaskRunner(5, fragment, insets))
        }
        // Returned unconsumed, so child views still receive the insets.
        return windowInsets
    }

    override fun onActivityResult(result: ActivityResult) {
        if (result.data?.action == "com.samsung.android.forest.OPEN_LINK_TO_CONFIRM" && result.resultCode == Activity.RESULT_OK) {
            fragment.showDeleteDialog()
        }
    }
}
