package app.goal.calendar

import android.content.DialogInterface

/**
 * The buttons of the goal's delete confirmation: [kind] 1 cancels, 2 deletes the goal of
 * [dialog].
 */
class ChartGroup(private val dialog: GoalDialog, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        if (kind == 2) dialog.deleteGoal() else di.dismiss()
    }
}
