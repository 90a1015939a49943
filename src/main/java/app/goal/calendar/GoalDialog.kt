package app.goal.calendar

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.samsung.android.forest.domain.model.goal.GoalModel

/**
 * The dialog that sets the daily screen-time goal from the day [date] (epoch millis) on, shown
 * from the goal card's button ([anchorView]). It picks hours and minutes ([TimePickerDialog]);
 * [onSetGoal] gets the new goal in minutes. When a goal is set ([hasGoal]) it can also be deleted
 * after a confirmation; [onDeleteGoal] runs then.
 */
class GoalDialog(
    val anchorView: View,
    private val hasGoal: Boolean,
    private val onSetGoal: (Int) -> Unit,
    private val onDeleteGoal: () -> Any?,
    val date: Long,
) : DialogFragment() {

    /** The goal in minutes the picker starts from. */
    var initialMinutes: Int = DEFAULT_GOAL_MINUTES

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        TimePickerDialog(requireContext(), this, hasGoal, initialMinutes)

    /** The picker's Set button: [minutes] become the goal. */
    fun setGoal(minutes: Int) {
        onSetGoal(minutes)
        dismiss()
    }

    /** The confirmed delete: the goal is removed. */
    fun deleteGoal() {
        onDeleteGoal()
        dismiss()
    }

    companion object {
        /** The goal offered when none is set: 2 hours. */
        const val DEFAULT_GOAL_MINUTES = 120

        /** [GoalModel.targetTime] (milliseconds) as picker minutes; the default when no goal is set. */
        fun minutesOf(targetTime: Long): Int =
            if (targetTime == GoalModel.DEFAULT_TARGET_TIME || targetTime <= 0L) DEFAULT_GOAL_MINUTES else (targetTime / 60_000L).toInt()
    }
}

/** The goal dialog, as the goal screen and its dialogs hold it. */
typealias MostUsedAppsView = GoalDialog
