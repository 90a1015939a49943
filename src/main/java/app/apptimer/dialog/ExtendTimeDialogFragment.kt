/*
 * Builds the add-more-time dialog shown over the suspend activity. The dialog has a single-choice
 * list of extension names with spoken descriptions, plus done and cancel buttons. Each
 * onCreateDialog call creates one AtomicInteger and shares it between the list's click listener
 * and both button listeners, so the done button reads the row picked in the list. The dialog is
 * anchored to anchorView and can be cancelled with back but not by touching outside it.
 */
package app.apptimer.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import app.screens.EventId
import app.ui.click.MultiClickListener
import app.ui.click.setAnchorWithLayoutListener
import app.savedstate.BackgroundTask
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.apptimer.suspend.AppTimerSuspendActivity
import androidx.appcompat.app.AlertDialog.Builder
import java.util.concurrent.atomic.AtomicInteger

class ExtendTimeDialogFragment(
    val suspendActivity: AppTimerSuspendActivity,
    val observerId: Int,
    val anchorView: View,
    val onExtended: BackgroundTask,
) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = this.suspendActivity
        val builder = Builder(activity)

        // Starts at 0 to match the checked index passed to setSingleChoiceItems. Without this
        // match, done would read a row the user never saw selected.
        val selection = AtomicInteger(0)
        val nameArray = activity.resources.getStringArray(R.array.app_timer_dialog_extend_timer_names)
        val adapter = ExtendChoiceAdapter(
            this,
            activity,
            nameArray.toList(),
            activity.resources.getStringArray(
                R.array.app_timer_dialog_extend_time_descriptions,
            ).toList()
        )

        with(builder) {
            setTitle(R.string.app_timer_add_more_time_dialog_title)
            setSingleChoiceItems(adapter, 0, MultiClickListener(1, selection))
            setPositiveButton(
                R.string.done,
                ExtendDialogClickListener(this@ExtendTimeDialogFragment, selection, 0),
            )
            setNegativeButton(
                R.string.cancel,
                ExtendDialogClickListener(this@ExtendTimeDialogFragment, selection, 1),
            )
        }
        return builder.create().apply {
            setAnchorWithLayoutListener(this, anchorView, 6)
            setCancelable(true)
            setCanceledOnTouchOutside(false)
        }
    }

    companion object {
        /**
         * Lists the four extend event ids in a fixed order, from ten minutes to no limit, so they
         * can be looked up by position.
         */
        @JvmField
        val extendOptions = listOf(
            EventId.EVENT_APPTIMERS_EXTEND_10_MIN,
            EventId.EVENT_APPTIMERS_EXTEND_30_MIN,
            EventId.EVENT_APPTIMERS_EXTEND_1_HOUR,
            EventId.EVENT_APPTIMERS_EXTEND_NO_LIMIT
        )
    }
}
