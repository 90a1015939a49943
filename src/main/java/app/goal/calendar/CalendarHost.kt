package app.goal.calendar

/**
 * The goal calendar's link back to the screen showing it ([kind] 11): the adapter hands the
 * selected day's goal usage to [target] (the GoalFragment).
 */
class CalendarHost(@Suppress("UNUSED_PARAMETER") kind: Int, val target: Any)
