package app.dashboard

import app.datetime.Moment

/**
 * Keeps a selected day within the [days] kept days ending today.
 */
class SelectedDayAdjuster(private val days: Int) {

    /**
     * [selectedDay] at 0:00 if it lies in the kept days; today for a later day, the first kept day
     * for an earlier one.
     */
    fun adjustSelectedDay(today: Moment, selectedDay: Moment): Moment {
        val firstDay = today.plusDays2(-(days - 1)).withTime(0, 0)
        val todayStart = today.withTime(0, 0)
        return when {
            todayStart.isBefore(selectedDay) && !selectedDay.isSameDay(todayStart) -> todayStart
            selectedDay.isBefore(firstDay) -> firstDay
            else -> selectedDay.withTime(0, 0)
        }
    }
}
