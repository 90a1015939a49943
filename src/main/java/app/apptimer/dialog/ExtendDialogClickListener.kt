/*
 * Handles the two buttons of the extend-time dialog. Each instance is tied to one button by the
 * constructor's which, and the index passed to onClick is ignored. The positive path logs an
 * event, sends the chosen extension to a service with an explicit intent, runs the fragment's
 * callback and finishes the host activity. The other path dismisses the dialog, resets the shared
 * selection and logs.
 */
package app.apptimer.dialog

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import app.screens.EndOfAppUsageScreen
import app.weeklyreport.SelectorLambda
import com.samsung.android.forest.domain.type.AppTimerExtendLimitType
import java.util.concurrent.atomic.AtomicInteger

class ExtendDialogClickListener(
    private val fragment: ExtendTimeDialogFragment,
    private val selection: AtomicInteger,
    private val which: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (this.which) {
            0 -> {
                EndOfAppUsageScreen.instance.insertLog(EndOfAppUsageScreen.extendPositiveEvent)

                val context = fragment.suspendActivity
                val observerId = fragment.observerId
                // List rows map to enum entries shifted by one: row 0 reads entries[1] and row 2
                // reads entries[3], so entries[0] is never sent from here. A row at or past the
                // last entry index throws.
                val minutes = AppTimerExtendLimitType.entries[selection.get() + 1].minutes
                val intent = Intent().apply {
                    component = ComponentName(
                        context,
                        "com.samsung.android.forest.service.apptimer.AppTimerService"
                    )
                    action = "com.samsung.android.forest.APPTIMER_EXTEND_TIME"
                    putExtra("android.app.usage.extra.OBSERVER_ID", observerId)
                    putExtra("extend_apptimer_pin_check", true)
                    putExtra("extend_time", minutes)
                }
                context.startService(intent)

                fragment.onExtended.invoke()
                fragment.activity?.apply {
                    if (!isFinishing) {
                        finish()
                    }
                }
            }

            else -> {
                fragment.dismiss()
                // Sets the shared counter back to 0, the row the list marks as checked when it is
                // created.
                selection.set(0)

                EndOfAppUsageScreen.instance.insertLog(SelectorLambda(20))
            }
        }
    }
}
