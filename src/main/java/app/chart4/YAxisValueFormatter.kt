/*
 * Formats y-axis values according to a LabelMode. A value of zero is blank in every mode except
 * PEAK_TIME. For ordinal 1 the value is divided by intervalMillis and shown as an hour or minute
 * abbreviation. For ordinal 3 the value is treated as an hour of 0 to 24 and labelled every six
 * hours. Other modes print the whole number in the configuration's first locale.
 */
package app.chart4

import android.content.Context
import app.registry.getHourLabel
import app.ui.click.isRtlLocale
import com.github.mikephil.charting.formatter.ValueFormatter
import com.samsung.android.forest.R
import java.text.NumberFormat
import java.util.concurrent.TimeUnit
import ui.chart.LabelMode

class YAxisValueFormatter(
    val context: Context,
    val yFormatterType: LabelMode,
) : ValueFormatter() {
    /**
     * The default of 1 matches neither one hour nor one minute, so ordinal 1 shows blanks until a
     * caller sets this.
     */
    var intervalMillis = 1L

    override fun getFormattedValue(value: Float): String {
        if (value == 0.0F && yFormatterType != LabelMode.PEAK_TIME) {
            return ""
        }

        return when (yFormatterType.ordinal) {
            1 -> {
                if (intervalMillis == TimeUnit.HOURS.toMillis(1)) {
                    // Both divisions are integer divisions. With a one-hour interval, 7,200,000
                    // gives 2, and 5,400,000 truncates to 1.
                    val time = value.toInt() / intervalMillis.toInt()
                    context.resources.getString(R.string.hour_abbreviation_string, time)
                } else if (intervalMillis == TimeUnit.MINUTES.toMillis(1)) {
                    val time = value.toInt() / intervalMillis.toInt()
                    context.resources.getString(R.string.min_abbreviation_string, time)
                } else {
                    ""
                }
            }
            3 -> {
                // The hour label goes at 24 left-to-right and at 0 when mirrored.
                if ((if (isRtlLocale()) value.toInt() == 0 else value.toInt() == 24)) {
                    context.getHourLabel()
                } else if ((if (isRtlLocale()) (24 - value.toInt()) % 6 == 0 else value.toInt() % 6 == 0)) {
                    val label = if (isRtlLocale()) {
                        24 - value.toInt()
                    } else {
                        value.toInt()
                    }
                    NumberFormat.getInstance().format(label)
                } else {
                    ""
                }
            }
            else -> {
                // Uses the resource configuration's primary locale rather than the default locale.
                val locales = context.resources.configuration.locales[0]
                NumberFormat.getInstance(locales).format(value.toInt())
            }
        }
    }
}
