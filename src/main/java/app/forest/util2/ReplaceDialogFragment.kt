/*
 * Base fragment that shows a replace-confirmation dialog whose message comes from the
 * activity-scoped view model, and that owns up to three dialogs until its view is destroyed. Two
 * activity-result launchers are registered when the fragment is constructed, and they differ only
 * in the index passed to their callback. Subclasses supply the save, delete and tab-selection
 * steps.
 */
package app.forest.util2

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AlertDialog
import app.forest.util2.AlarmPickResultCallback
import androidx.fragment.app.activityViewModels
import androidx.activity.result.contract.ActivityResultContracts
import app.apptimer.AppTimerSelectionViewModel
import com.samsung.android.forest.R

abstract class ReplaceDialogFragment : Fragment() {
    val viewModel: AppTimerSelectionViewModel by activityViewModels()
    /**
     * Registered as a property initializer so registration happens during construction, which the
     * Activity Result API requires before the fragment is created.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AlarmPickResultCallback(this, 0))
    val secondActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AlarmPickResultCallback(this, 1))
    var dialog: AlertDialog? = null
    var secondaryDialog: AlertDialog? = null
    var tertiaryDialog: AlertDialog? = null

    suspend fun showReplaceDialog(context: Context) {
        val currentDialog = dialog

        // Returns early while the earlier dialog is still on screen, so repeated calls never stack
        // two copies.
        if (currentDialog != null && currentDialog.isShowing) {
            return
        }

        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.resources.getString(R.string.app_timer_replace_title))
        // Suspends here for the message, so the caller must be a coroutine; the dialog is built
        // only after it returns.
        val conflictingAppsMessage = viewModel.getReplaceMessage()
        val _dialog = builder
            .setMessage(conflictingAppsMessage)
            .setNegativeButton(R.string.dlg_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(
                R.string.app_timer_replace_positive,
                DialogClickHandler(this, 3)
            )
            .create()

        _dialog.show()
        // The positive button exists only after show(), so it is recoloured here and not on the
        // builder.
        _dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
            context.getColor(R.color.dw_winset_dialog_error_color))

        // Stored only after showing, which arms the guard above for the next call.
        dialog = _dialog
    }

    /**
     * Dismisses every dialog and drops the references so none stays attached once the view is
     * gone.
     */
    override fun onDestroyView() {
        dialog?.dismiss()
        secondaryDialog?.dismiss()
        tertiaryDialog?.dismiss()
        dialog = null
        secondaryDialog = null
        tertiaryDialog = null
        super.onDestroyView()
    }

    /** Launches the app picker; its result is the apps and categories to limit. */
    val pickerLauncher
        get() = activityLauncher

    /** Launches the reminder picker; its result is the reminder minutes. */
    val alarmLauncher
        get() = secondActivityLauncher

    abstract fun requestSave()
    abstract fun deleteSelectedSchedules()
    abstract fun selectFirstTab()
    abstract suspend fun saveTimer()

}
