package apptimer

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.apptimer2.PeakTimeChartItemBinding

/**
 * The peak-time card's range row (include of weekly_report_peak_time_view) as the card binding
 * exposes it: the four range labels by position, [index0] to [index3].
 */
class PeakTimeIncludeBinding(@JvmField val item: PeakTimeChartItemBinding) : ViewBinding {
    override fun getRoot(): View = item.root

    val index0: TextView get() = item.chartRange1
    val index1: TextView get() = item.chartRange2
    val index2: TextView get() = item.chartRange3
    val index3: TextView get() = item.chartRange4
}
