/*
 * Opens one of two picker screens from the app-timer set screen, chosen by mode: mode 0 opens the
 * app picker, and any other mode opens the alarm picker. Both branches first hide the keyboard and
 * clear focus from the schedule list and the name field. They then read the current model from the
 * view model's ui state, which must be an AppTimerEditingState or the cast throws. Each launch
 * goes through one of the fragment's launchers.
 */
package app.forest.util2

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import app.timer.ui.AppTimerEditingState
import com.google.android.material.internal.ViewUtils

class PickerLaunchClickListener(private val layout: LinearLayout, private val fragment: AppTimerSetFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(param1: View) {
        when (mode) {
            0 -> {
                ViewUtils.hideKeyboard(layout)
                fragment.binding!!.scheduleRecyclerView.clearFocus()
                fragment.binding!!.nameEditText.clearFocus()
                val model = (fragment.viewModel.uiState.value as AppTimerEditingState).model
                // The picker gets one list with the selected packages first and then the category
                // keys, so packages [a, b] with category key c become [a, b, c]; setPackage keeps
                // the intent inside this app.
                fragment.pickerLauncher.launch(Intent("com.samsung.android.forest.ACTION_OPEN_APPTIMER_APP_PICKER").putStringArrayListExtra("extra_selected_entities", ArrayList<String?>(model.selectedPackages.plus<String?>(model.categories.map { type -> type.key })) as ArrayList<String?>).setPackage(layout.context.packageName))
            }
            else -> {
                ViewUtils.hideKeyboard(layout)
                fragment.binding!!.scheduleRecyclerView.clearFocus()
                fragment.binding!!.nameEditText.clearFocus()
                // The model's alarm minutes are copied into a new list before they go on the
                // intent under "selected_alarms".
                fragment.alarmLauncher.launch(Intent("com.samsung.android.forest.APPTIMER_SET_ALARM").putIntegerArrayListExtra("selected_alarms", ArrayList<Int>((fragment.viewModel.uiState.value as AppTimerEditingState).model.alarms) as ArrayList<Int?>).setPackage(layout.context.packageName))
            }
        }
    }
}
