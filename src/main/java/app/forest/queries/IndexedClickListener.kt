package app.forest.queries

import android.view.View
import app.screens.SetGoalScreen

/**
 * Click listener of the two goal buttons, which share one [listener]: index 0 is the button of a
 * set goal (logged as a tap on the goal button), any other index the button that sets a goal
 * (logged as set goal). The click is logged on the set-goal screen, then passed on.
 */
class IndexedClickListener(
    private val index: Int,
    private val listener: View.OnClickListener?
) : View.OnClickListener {
    override fun onClick(v: View) {
        SetGoalScreen.instance.insertLog(DatabaseQueries(if (index == 0) 2 else 1))
        listener?.onClick(v)
    }
}
