package app.registry

import android.content.Context
import com.samsung.android.forest.R
import java.text.NumberFormat
import java.time.DayOfWeek
import java.time.temporal.WeekFields
import java.util.Locale

/**
 * The daily chart's last axis label: 24 in the locale's digits with the hour unit
 * (R.string.app_bar_chart_h_label: a format taking the number, or a unit put after it).
 */
fun Context.getHourLabel(): String {
    val number = NumberFormat.getInstance().format(24L)
    val unit = resources.getString(R.string.app_bar_chart_h_label)
    return if (unit.contains('%')) String.format(unit, number) else number + unit
}

/** The seven days starting on the locale's first day of the week (Sunday first gives SUNDAY..SATURDAY). */
fun getWeekDaysOrdered(): List<DayOfWeek> {
    val days = DayOfWeek.entries
    val first = days.indexOf(WeekFields.of(Locale.getDefault()).firstDayOfWeek)
    return days.drop(first) + days.take(first)
}
