/*
 * Connects the app timer preference to the picker. A click asks AppTimerSelectFragment to launch
 * the picker, and an OK result writes the returned id into the shared view model's selectedTimer
 * flow, which AppTimerUsageCollector then passes on.
 */
package app.activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.preference.Preference

/**
 * Opens the app timer picker on click and stores the timer id it returns.
 */
class AppTimerResultListener(val owner: AppTimerSelectFragment) : Preference.OnPreferenceClickListener, ActivityResultCallback<ActivityResult> {
    override fun onPreferenceClick(preference: Preference): Boolean {
        owner.launchAppTimerPicker()
        return true
    }

    override fun onActivityResult(result: ActivityResult) {
        // -1 is Activity.RESULT_OK, so a cancelled picker leaves the selection as it was.
        if (result.resultCode == -1) {
            // A missing intent or extra gives -1, the same value that stands for no timer.
            val id = result.data?.getIntExtra("apptimerId", -1) ?: -1
            val timerState = owner.viewModelDelegate.value
            val flow = timerState.selectedTimer
            while (true) {
                val current = flow.value
                if (flow.compareAndSet(current, id)) break
            }
        }
    }
}
