/*
 * Handles back on the timer edit screen in three steps. An open keyboard is closed first. When the
 * timer can be saved and the view model's state differs from the state it loaded, a dialog offers
 * save, a second action and cancel. Otherwise the activity finishes.
 */
package app.forest.util2

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import app.ui.click.DialogButtonListener
import com.samsung.android.forest.R
import com.google.android.material.internal.ViewUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Enabled from construction, so it takes every back event while it is registered.
 */
class BackPressCallback(
    val view: View,
    val fragment: AppTimerSetFragment
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if (ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) == true) {
            ViewUtils.hideKeyboard(view)
        } else if (fragment.viewModel.canSave() && fragment.viewModel.state.value != fragment.viewModel.loadedState) {
            val builder = AlertDialog.Builder(fragment.requireContext())
            builder.setMessage(R.string.app_timer_confirm_dialog_body)
            builder.setPositiveButton(
                R.string.save,
                DialogClickHandler(
                    fragment,
                    1
                )
            )
            builder.setNegativeButton(
                R.string.app_timer_picker_custom_button,
                DialogClickHandler(
                    fragment,
                    2
                )
            )
            builder.setNeutralButton(
                R.string.cancel,
                DialogButtonListener(
                    2
                )
            )
            builder.create().show()
        } else {
            fragment.activity?.finish()
        }
    }
}
