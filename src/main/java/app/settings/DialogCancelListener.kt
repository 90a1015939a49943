package app.settings

import android.content.DialogInterface
import com.samsung.android.forest.ui.settings.TestVolumeMonitorActivity

class DialogCancelListener(private val activity: TestVolumeMonitorActivity) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        // Throws if clearDialog is null when the dialog is cancelled.
        activity.clearDialog!!.dismiss()
    }
}
