package app.settings

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.settings.TestVolumeMonitorActivity
import kotlinx.coroutines.launch

class TestMenuClickListener(private val activity: TestVolumeMonitorActivity, actionCode: Int) :
    View.OnClickListener {
    private val actionCode = actionCode
    override fun onClick(view: View) {
        // 0 shows the data, 1 asks to clear it, 2 sends a test loudness broadcast, and any other
        // code refreshes the dummy-data switch.
        when (this.actionCode) {
            0 -> {
                this.activity.showVolumeData()
            }

            1 -> {
                val builder = AlertDialog.Builder(this.activity)
                builder.setTitle(R.string.test_volumemonitor_clear)
                builder.setPositiveButton(
                    R.string.clear_dlg_ok, ResetDialogClickListener(this.activity, 0)
                )
                builder.setNegativeButton(
                    R.string.cancel, ResetDialogClickListener(activity, 1)
                )
                builder.setOnCancelListener(DialogCancelListener(this.activity))
                // Stored on the activity because both button listeners and the cancel listener
                // dismiss it through this field with !!.
                activity.clearDialog = builder.create()
                activity.clearDialog!!.show()
            }

            2 -> {
                val intent = Intent("com.sec.android.app.volumemonitorprovider.intent.action.WARNING_LOUDNESS")
                intent.putExtra("loudnessLevel", activity.selectedLoudnessLevel)
                // Only receivers holding the named permission get this broadcast.
                activity.sendBroadcast(intent, "com.sec.android.app.volumemonitorprovider.GET_VOLUME_DATA")
                // For a state of 3 this builds "Send loud Intent       Loudness Level : 3" plus a
                // newline.
                val message = StringBuilder()
                message.append("Send loud Intent")
                message.append("       ")
                message.append("Loudness Level : ")
                message.append(this.activity.selectedLoudnessLevel)
                message.append('\n')
                val dbView = activity.dbView!!
                // Replaces the view's text rather than appending to it.
                dbView.setText(message)
            }

            else -> {
                activity.lifecycleScope.launch {
                    activity.updateDummyDataSwitch()
                }
            }
        }
    }
}
