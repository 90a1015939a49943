/*
 * Handles a dialog button click with an action chosen by the kind given at construction. Several
 * kinds dismiss the dialog, kind 6 logs SelectorLambda(21) through AppTimersScreen, and any kind
 * outside 0–9 cancels the dialog instead.
 */
package app.ui.click

import android.content.DialogInterface
import app.screens.AppTimersScreen
import app.weeklyreport.SelectorLambda
import app.weeklyreport.WeeklyBalancingView
import app.zenratia.ZenraTiaBase
import com.samsung.android.forest.ui.tornetix.VolumeMonitorActivity

class DialogButtonListener(@JvmField val kind: Int) : DialogInterface.OnClickListener {

    private fun ignoreClick(dialog: DialogInterface?, which: Int) {}

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> ignoreClick(dialog, which)
            1 -> WeeklyBalancingView.defaultState
            2 -> {
                // Kinds 2, 7, 8 and the else branch throw if the dialog is null, while kinds 3–5
                // use a safe call and do nothing on null.
                dialog!!.dismiss()
            }
            3, 4, 5 -> dialog?.dismiss()
            6 -> AppTimersScreen.instance.insertLog(SelectorLambda(21))
            7 -> {
                VolumeMonitorActivity.STATE_INIT
                dialog!!.dismiss()
            }
            8 -> dialog!!.dismiss()
            9 -> ZenraTiaBase.DEFAULT_TYPE
            else -> dialog!!.cancel()
        }
    }
}
