package app.dashboard

import app.datetime.Moment
import app.timer.ui.UsageSource
import app.timer.ui.WeekItem
import java.text.DateFormat

/**
 * The pages of a date tab over the 28 kept days ending today. [kind] 2 (the dashboard and the
 * daily details) pages by week: each page holds the 7 days of one week, days outside the 28 kept
 * days disabled. Any other kind (the weekly details) is one page holding the weeks that have kept
 * days, each named by its first day.
 */
class DateTabPages(val kind: Int) {

    /** The pages seen from [today]. */
    fun getMonthDateList(today: Moment): List<List<WeekItem>> {
        val firstDay = today.plusDays2(-(DAYS - 1))
        if (kind != 2) {
            val weeks = generateSequence(firstDay.startOfWeek()) { it.plusWeeks(1) }
                .takeWhile { !today.isBefore(it) }
                .map { WeekItem(label(it), it, false) }
                .toList()
            return listOf(weeks)
        }
        val days = generateSequence(firstDay.startOfWeek()) { it.plusDays2(1) }
            .takeWhile { !today.startOfWeek().plusWeeks(1).isBeforeOrEqual(it) }
            .map { WeekItem(label(it), it, it.isBefore(firstDay) || today.isBefore(it)) }
            .toList()
        return days.chunked(7)
    }

    /** Where [selectedDay] is among the pages seen from [today] (clamped into the kept days). */
    fun getSelectedPosition(today: Moment, selectedDay: Moment): UsageSource {
        val pages = getMonthDateList(today)
        pages.forEachIndexed { page, items ->
            val position = items.indexOfFirst {
                if (kind == 2) it.moment.isSameDay(selectedDay) else it.moment.isSameWeek(selectedDay)
            }
            if (position >= 0) return UsageSource(page, position)
        }
        // Out of the kept days: the first day (or week) if before them, else today (or this week).
        val firstDay = today.plusDays2(-(DAYS - 1))
        return if (selectedDay.isBefore(firstDay)) getSelectedPosition(today, firstDay) else getSelectedPosition(today, today)
    }

    private fun label(day: Moment): String =
        DateFormat.getDateInstance(DateFormat.SHORT).format(day.toEpochMillisInstant())

    companion object {
        /** The kept days. */
        const val DAYS = 28
    }
}
