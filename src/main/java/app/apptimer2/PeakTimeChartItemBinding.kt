package app.apptimer2

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * The view binding of the weekly report's peak-time chart axis (included in
 * weekly_report_peak_time_view): the four range labels chart_range_1 to chart_range_4.
 */
class PeakTimeChartItemBinding(
    private val rootView: LinearLayout,
    @JvmField val chartRange1: TextView,
    @JvmField val chartRange2: TextView,
    @JvmField val chartRange3: TextView,
    @JvmField val chartRange4: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
