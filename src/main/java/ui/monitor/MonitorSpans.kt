package ui.monitor

import app.datetime.TimeSpan

/** Calendar days from the span's start to its end (see [TimeSpan.daysBetween]). */
internal fun TimeSpan.days(): Long = daysBetween()

/** Weeks, counted by week start, from the span's start to its end (see [TimeSpan.weeksBetween]). */
internal fun TimeSpan.weeks(): Long = weeksBetween()

/** The position of the day in the locale's week, 1 to 7 (see [app.datetime.Moment.getWeekdayIndex]). */
internal val app.datetime.Moment.weekday: Int
    get() = getWeekdayIndex()
