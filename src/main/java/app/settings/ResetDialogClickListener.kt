package app.settings

import android.content.DialogInterface
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.permission.VolumeMonitorUris
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.settings.TestVolumeMonitorActivity
import kotlinx.coroutines.launch

class ResetDialogClickListener(
    activity: TestVolumeMonitorActivity, buttonIndex: Int,
) : DialogInterface.OnClickListener {

    private val activity = activity
    private val buttonIndex = buttonIndex

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Index 0 is the confirming button. Any other index only dismisses the dialog.
        when (this.buttonIndex) {
            0 -> {
                try {
                    val uri = VolumeMonitorUris.volumeMonitorUri
                    // A missing provider throws IllegalArgumentException. A toast reports it, and
                    // the local reset below still runs.
                    this.activity.viewModel.context.contentResolver.call(uri, "resetData()", null, null)
                } catch (e: IllegalArgumentException) {
                    Toast.makeText(
                        this.activity, R.string.test_volumemonitor_no_existed_provider, Toast.LENGTH_SHORT
                    ).show()
                }
                this.activity.showVolumeData()
                // The checkbox is cleared only after clearTestData completes. The dialog is
                // dismissed before then, without waiting.
                this.activity.lifecycleScope.launch {
                    activity.viewModel.clearTestData()
                    activity.dummyDataCheckBox!!.isChecked = false
                }
                this.activity.clearDialog!!.dismiss()
                return
            }

            else -> {
                this.activity.clearDialog!!.dismiss()
            }
        }
    }
}
