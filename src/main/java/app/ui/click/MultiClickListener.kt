/*
 * Handles a dialog click with an action chosen by kind, which also fixes the type that target must
 * have. Kind 0 needs a Context, 1 an AtomicInteger, 2 a TimePickerDialog, and any other kind a
 * ClearDataDialogFragment. A target of the wrong type throws ClassCastException at the cast.
 */
package app.ui.click

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import app.apptimer.dialog.ExtendTimeDialogFragment
import app.goal.calendar.TimePickerDialog
import app.screens.EndOfAppUsageScreen
import launcher.ServiceLauncher
import app.settings.ClearDataDialogFragment
import app.settings.ManageStorageFragment
import java.util.concurrent.atomic.AtomicInteger

class MultiClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val context = target as Context
                context.startActivity(Intent("android.settings.DATE_SETTINGS"))
            }
            1 -> {
                val index = target as AtomicInteger
                // The tapped position is stored in the shared AtomicInteger so the holder of the
                // same instance sees the choice. The position then picks the extend option that is
                // logged.
                index.set(which)
                EndOfAppUsageScreen.instance.insertLog(ExtendTimeDialogFragment.extendOptions.get(index.get()))
            }
            2 -> {
                val dialogFragment = target as TimePickerDialog
                // Throws if the click arrives with a null dialog.
                dialogFragment.onClick(dialog!!, which)
            }
            else -> {
                val fragmentTarget = target as ClearDataDialogFragment
                // Reaches the storage fragment through the dialog fragment's listener. The reset
                // service starts only while that fragment has a context, so nothing is sent once
                // it is detached.
                val mTarget = fragmentTarget.listener.target as ManageStorageFragment
                val it = mTarget.context
                if (it != null) {
                    val intent = Intent("com.samsung.android.forest.service.action.RESET_ALL_SETTINGS_SERVICE")
                    ServiceLauncher.start(it, intent, intent)
                }
            }
        }
    }
}
