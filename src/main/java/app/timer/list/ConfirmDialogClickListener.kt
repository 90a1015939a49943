/*
 * Handles the delete confirmation dialog's click: logs the event, then deletes the selected timers
 * and leaves selection mode.
 */
package app.timer.list

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.screens.AppTimersScreen
import kotlinx.coroutines.launch

class ConfirmDialogClickListener(
    private val fragment: AppTimerListFragment,
    private val selectedIds: IntArray,
    private val adapter: TimerListAdapter,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        AppTimersScreen.instance.insertLog(AppTimersScreen.deleteDoneEvent)
        // Tied to the view lifecycle scope, so the deletion is cancelled if the fragment's view is
        // destroyed first.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // The selected timers are deleted, then selection mode ends.
            fragment.viewModel.deleteAppTimerUseCase.deleteAppTimers(selectedIds)
            adapter.setSelectionMode(false)
        }
    }
}
