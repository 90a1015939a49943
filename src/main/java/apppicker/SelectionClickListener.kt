/*
 * Handles clicks for the picker's title controls. Mode 0 is the select-all checkbox: it checks or
 * unchecks every item to match the box and records a log event. Any other mode is Done. It
 * collects the selected package names and gives them to the fragment. It then returns them as
 * RESULT_OK under "key_selected_entities", the same key the fragment uses for saved state, and
 * finishes the activity.
 */
package apppicker

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import app.screens.AppTimersAddScreen
import app.weeklyreport.SelectorLambda

class SelectionClickListener(
    private val fragment: BaseAppPickerFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val menu = v as CheckBox
                val state = fragment.selectLayout
                state.setAllChecked(menu.isChecked)

                AppTimersAddScreen.instance.insertLog(SelectorLambda(13))
            }
            else -> {
                val state = fragment.selectLayout
                val selected: List<String?> = state
                    .getSelectedList()
                    .map { it.info.packageName as String? }
                val result = ArrayList(selected)
                // The subclass sees the list before the result is set and the activity finishes.
                fragment.onEntitiesSelected(result)
                val data = Intent().apply {
                    putStringArrayListExtra("key_selected_entities", result)
                }
                fragment.activity?.setResult(Activity.RESULT_OK, data)
                fragment.activity?.finish()
            }
        }
    }
}
