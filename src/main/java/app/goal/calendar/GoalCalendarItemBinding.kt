package app.goal.calendar

import android.widget.ImageView
import android.widget.TextView
import com.samsung.android.forest.ui.view.ButtonFrameLayout
import com.samsung.android.forest.ui.view.circle.GoalCircle

/**
 * View binding of R.layout.goal_calendar_item: one day of the goal calendar.
 */
class GoalCalendarItemBinding(
    /** The cell (the layout's root). */
    val root: ButtonFrameLayout,
    /** The ring showing the day's screen time against its goal. */
    val circle: GoalCircle,
    /** The mark behind the selected day's date. */
    val selectionIndicator: ImageView,
    /** The cell's clickable container (the root itself). */
    val container: ButtonFrameLayout,
    /** The day of the month. */
    val dateText: TextView,
)
