/*
 * Shows a weekly peak usage card. The init block fills four range labels from string resources and
 * reformats numeric "a-b" ranges with the default locale. setPeakTime binds one peak model chosen
 * by index, then writes its hour, a matching description and the time text visibility.
 */
package app.weeklyreport

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.binding.PeakTimeBinding
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.weeklyreport.WeeklyPeakTimeModel
import java.text.NumberFormat
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class WeeklyPeakTimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val binding:PeakTimeBinding
    init{
        val labels = arrayOfNulls<TextView>(4)

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.weekly_report_peak_time_view, this, true)

        labels[0] = binding.titleText.index0
        labels[1] = binding.titleText.index1
        labels[2] = binding.titleText.index2
        labels[3] = binding.titleText.index3

        val labels_str_ids = listOf(
            R.string.weekly_report_peak_time_chart_range_1,
            R.string.weekly_report_peak_time_chart_range_2,
            R.string.weekly_report_peak_time_chart_range_3,
            R.string.weekly_report_peak_time_chart_range_4
        )

        // labels holds four entries and labels_str_ids holds four ids, so each index pairs one
        // TextView with one range string.
        labels.toList().onEachIndexed{index, txtLbl ->
            var label = context.getString(labels_str_ids[index])
            // Only the first dash splits the label; a label without a dash is shown unchanged.
            val dash = label.indexOf('-')
            if (dash != -1) {
                val leftNum = label.substring(0, dash).trim()
                val rightNum = label.substring(dash + 1).trim()

                // Try to format using the default locale
                val numberFormat = NumberFormat.getInstance(Locale.getDefault())
                try {
                    val leftFormatted = numberFormat.format(leftNum.toInt())
                    val rightFormatted = numberFormat.format(rightNum.toInt())
                    // For example "6-12" becomes "6 - 12" with digits in the default locale's
                    // format. If either side is not an integer, as in "6am-12pm", toInt throws and
                    // the raw label is kept.
                    label = "$leftFormatted - $rightFormatted"
                } catch (e: NumberFormatException) {
                    // Fallback: use label as is if parsing fails
                }
            }
            txtLbl!!.text = label
        }


    }
    fun setPeakTime(index: Int, peakTimeData: ArrayList<WeeklyPeakTimeModel>) {
        // Data binding for the entry at [index]
        val peakData = peakTimeData[index]
        binding.apply {
            peakTimeModel = peakData
        }

        // Time
        with(binding.footerText) {
            val peakUsageTime = peakTimeData[index].peakUsageTime
            // peakUsageTime is an hour of the day; a value outside 0..23 throws
            // IllegalArgumentException here, before LocalTime.of is reached.
            require(peakUsageTime in 0..23)
            // An hour of 14 is shown as "14:00".
            text = LocalTime.of(peakUsageTime, 0).format(
                DateTimeFormatter.ofPattern("HH:mm")
                    .localizedBy(Locale.getDefault())
            )
        }

        // Description
        with(binding.subtitleText) {
            val arrList = this@WeeklyPeakTimeView.context.resources.getStringArray(R.array.weekly_report_peak_time_category_description)
            // index must be valid both for peakTimeData and for the description array, which is
            // read in the same order.
            text = arrList[index]
        }

        if (index == 0) {
            // INVISIBLE keeps the time text's space in the layout, so the card keeps its size for
            // index 0.
            binding.timeText.visibility = View.INVISIBLE
        }
        else
            binding.timeText.visibility = View.VISIBLE
    }

}
