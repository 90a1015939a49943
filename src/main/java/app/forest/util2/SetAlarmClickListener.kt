/*
 * Handles clicks on the app-timer set screen, chosen by mode. Mode 0 hides the keyboard, clears
 * the name field's focus and opens a fresh icon picker dialog seeded with the current model's icon
 * data. Every other mode forwards the click to the fragment's timer adapter, and does nothing if
 * there is none.
 */
package app.forest.util2

import android.view.View
import app.timer.ui.AppTimerEditingState
import com.google.android.material.internal.ViewUtils
import com.samsung.android.forest.domain.model.apptimer.IconData

class SetAlarmClickListener(private val fragment: AppTimerSetFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(param1: View) {
        when (mode) {
            0 -> {
                fragment.view?.let { ViewUtils.hideKeyboard(it) }
                fragment.binding!!.nameEditText.clearFocus()
                // Any open dialog is dismissed before it is replaced, so at most one icon picker
                // is showing.
                fragment.iconPickerDialog?.dismiss()
                // The chosen icon is only stored in the fragment's selectedIconData; the ui state
                // must be an AppTimerEditingState or the cast throws.
                fragment.iconPickerDialog = IconPickerDialogFragment(fragment.requireContext(), (fragment.viewModel.uiState.value as AppTimerEditingState).model.iconData) { iconData: IconData ->
                fragment.selectedIconData = iconData }
                fragment.iconPickerDialog!!.show(fragment.childFragmentManager, "AppTimerSetFragment")
            }
            else -> fragment.timerAdapter?.handleClick()
        }
    }
}
