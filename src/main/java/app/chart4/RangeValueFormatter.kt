/*
 * Turns chart x-axis positions into short labels for a weekly or daily range. Weekly positions
 * index the list from getWeekDaysOrdered and show each day's narrow name; the index is mirrored
 * when the locale is right-to-left or narrowLabels is set. Daily positions show the hour label at
 * the last slot, a number every six hours, and a blank everywhere else. Any other range type
 * throws.
 */
package app.chart4

import android.content.Context
import app.registry.getHourLabel
import app.registry.getWeekDaysOrdered
import app.ui.click.isRtlLocale
import com.github.mikephil.charting.formatter.ValueFormatter
import com.samsung.android.forest.domain.type.ChartRangeType
import java.text.NumberFormat
import java.time.format.TextStyle
import java.util.Locale

class RangeValueFormatter(val context: Context, val rangeType: ChartRangeType, val narrowLabels: Boolean) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return when (rangeType) {
            ChartRangeType.WEEKLY -> {
                if (isRtlLocale() || narrowLabels) {
                    // Days are read from the end of the week.
                    val weekDays = getWeekDaysOrdered()
                    // Mirrored index: position 0 reads entry 6 and position 6 reads entry 0.
                    weekDays[6 - value.toInt()].getDisplayName(
                        TextStyle.NARROW, Locale.getDefault()
                    )
                } else {
                    val weekDays = getWeekDaysOrdered()
                    weekDays[value.toInt()].getDisplayName(
                        TextStyle.NARROW, Locale.getDefault()
                    )
                }
            }
            ChartRangeType.DAILY -> {
                // The hour label sits at the end of the time axis, which is position 23
                // left-to-right and position 0 when the axis is mirrored.
                if ((if (isRtlLocale()) value.toInt() == 0 else value.toInt() == 23)) {
                    context.getHourLabel()
                } else if ((if (isRtlLocale()) (23 - value.toInt()) % 6 == 0 else value.toInt() % 6 == 0)) {
                    val label = if (isRtlLocale()) {
                        23 - value.toInt()
                    } else {
                        value.toInt()
                    }
                    // Formats with the default locale's digits.
                    NumberFormat.getInstance().format(label)
                } else {
                    ""
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
