/*
 * Handles back presses by switching on an integer action code, and each code expects a target of a
 * matching type. Code 0 takes a picker fragment, 1 an alarm fragment, 2 a widget settings activity
 * and 3 a password backup fragment; any other value takes a password input fragment. The callback
 * is enabled from construction. If the target's type does not match its code, the cast throws when
 * back is pressed.
 */
package apppicker

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.forest.util2.SetAlarmFragment
import app.widget2.WidgetSettingActivity
import com.samsung.android.forest.ui.settings.password.PasswordBackUpFragment
import com.samsung.android.forest.ui.settings.password.PasswordInputFragment
import com.samsung.android.forest.ui.view.DwAppCompatActivity

class AppPickerBackCallback(
    private val action: Int,
    private val target: Any
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (action) {
            0 -> {
                val fragment = target as BaseAppPickerFragment
                val pickerActivity = fragment.activity as AppPickerActivity
                val selectableTitle = pickerActivity.selectableTitle
                if (selectableTitle != null) {
                    // A visible search button means no search is in progress, so back closes the
                    // activity. Otherwise back only leaves search mode and the activity stays
                    // open.
                    if (selectableTitle.getSearchButton().visibility == View.VISIBLE) {
                        fragment.activity?.run {
                            finish()
                            return
                        }
                    } else {
                        // Clearing the query with submit true resets the list filter before the
                        // selection title is worked out again. The search button then comes back
                        // and the floating search and search view are hidden.
                        val baseAppPickerActivity = fragment.activity as DwAppCompatActivity?
                        baseAppPickerActivity?.searchView?.setQuery("", true)
                        fragment.updateSelectionTitle()
                        selectableTitle.getSearchButton().visibility = View.VISIBLE
                        if (baseAppPickerActivity != null) {
                            baseAppPickerActivity.floatingBottomSearch.visibility = View.GONE
                            baseAppPickerActivity.searchView.visibility = View.GONE
                            baseAppPickerActivity.refreshActionBar()
                            return
                        }
                    }
                }
                // Reached when there is no SelectableTitle, or when the fragment's activity is
                // null, in which case the call does nothing.
                fragment.activity?.finish()
            }
            1 -> {
                // Even on back, the alarm picker returns RESULT_OK with the currently selected
                // alarms under "selected_alarms", then finishes.
                val alarmFragment = target as SetAlarmFragment
                val data = Intent().apply {
                    putIntegerArrayListExtra(
                        "selected_alarms",
                        alarmFragment.getSelectedAlarms()
                    )
                }
                alarmFragment.activity?.setResult(Activity.RESULT_OK, data)
                alarmFragment.activity?.finish()
            }
            2 -> {
                (target as WidgetSettingActivity).confirmDiscardOrFinish()
            }
            3 -> {
                (target as PasswordBackUpFragment).finishWithResult(Activity.RESULT_CANCELED)
            }
            else -> {
                (target as PasswordInputFragment).finishWithResult(Activity.RESULT_CANCELED)
            }
        }
    }
}
