package app.settings

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import kotlinx.coroutines.launch

class PreferenceResultListener(
    private val host: ManageStorageFragment,
) : ActivityResultCallback<ActivityResult>, Preference.OnPreferenceClickListener {
    override fun onActivityResult(result: ActivityResult) {
        // Only RESULT_OK opens the dialog. A cancelled result does nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            host.showClearDataDialog()
        }
    }


    override fun onPreferenceClick(preference: Preference): Boolean {
        // Runs in the host's lifecycle scope, so the suspend call is cancelled when the host is
        // destroyed.
        host.lifecycleScope.launch {
            host.handleClearDataClicked()
        }
        return true
    }
}
