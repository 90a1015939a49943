package app.goal.calendar

import android.view.View

/**
 * Resizes the goal calendar's rows when the calendar's height changes ([kind] 0): each cell gets
 * a quarter (or fifth) of the new height.
 */
internal class CalendarLayoutChangeListener(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val fragment: GoalFragment,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        if (bottom - top == oldBottom - oldTop) return
        val adapter = fragment.calendarAdapter
        v.post { adapter.notifyItemRangeChanged(0, adapter.itemCount, "payload_height_change") }
    }
}
