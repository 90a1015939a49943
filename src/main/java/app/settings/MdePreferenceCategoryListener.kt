/*
 * Acts as the activity-result callback, the switch-change listener and the click listener for an
 * MdePreferenceCategory. An OK activity result, or turning the switch on, calls enableMde on the
 * view model's ioDispatcher. Turning the switch off first shows a stop-saving dialog, and that
 * dialog's positive button clears data through MdeDialogClickListener mode 1. A click opens the
 * privacy-notice screen inside this app's package.
 */
package app.settings

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import app.ui.click.DialogButtonListener
import app.logging2.LogHelper
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.settings.MdePreferenceCategory
import kotlinx.coroutines.launch

class MdePreferenceCategoryListener(
    private val category: MdePreferenceCategory
) : ActivityResultCallback<ActivityResult>, Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener {
    override fun onActivityResult(result: ActivityResult) {
        // -1 is Activity.RESULT_OK; a cancelled result or any other code does nothing.
        if (result.resultCode != -1) return
        val viewModel = category.mdeStateViewModel
        viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
            viewModel.enableMde()
        }
    }

    override fun onPreferenceChange(
        preference: Preference,
        newValue: Any?
    ): Boolean {
        // Both this cast and the Boolean cast below throw if the listener is attached to anything
        // other than a switch preference.
        val switchPreference = preference as SwitchPreferenceCompat
        LogHelper.infoTagged("MdePreferenceCategory",
            "MDE PreferenceChanged isChecked : " +
                    "${switchPreference.isChecked}, newValue : $newValue"
        )
        if (newValue as Boolean) {
            val viewModel = category.mdeStateViewModel
            viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                viewModel.enableMde()
            }
        } else {
            showStopSavingDialog()
        }
        // Returning false rejects the change, so the switch keeps its old checked value here
        // whichever way the user tapped.
        return false
    }

    private fun showStopSavingDialog() {
        val context = category.context
        val builder =
            AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.settings_stop_saving_app_data_to_cloud))
        builder.setMessage(context.getString(R.string.settings_stop_saving_app_data_description))
        builder.setPositiveButton(
            context.getString(R.string.settings_stop_saving),
            MdeDialogClickListener(category, 1)
        )
        builder.setNegativeButton(
            context.getString(R.string.cancel),
            DialogButtonListener(0)
        )
        builder.create().show()
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val context = category.context
        val intent =
            Intent("com.samsung.android.forest.OPEN_PRIVACY_NOTICE").apply {
                // Restricts the implicit action to this app's package.
                `package` = context.packageName
            }
        context.startActivity(intent)
        // Returning true marks the click as handled.
        return true
    }
}
